package com.beltatia.business.Bean.FundInfo;

import com.beltatia.business.Bean.HeadFundBean;

/**
 * 基金经理管理的基金。
 * 作为 "fundslist" 传给基金详情,所以是 HeadFundBean。
 */
public class ManagerFundsBean extends HeadFundBean {
}
