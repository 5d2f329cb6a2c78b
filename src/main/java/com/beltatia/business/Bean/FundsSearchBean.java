package com.beltatia.business.Bean;

/**
 * 筛选结果里的基金(GET /funds?type=search 的 funds 项)。
 * 点开后作为 "fundslist" 传给基金详情,所以是 HeadFundBean。
 */
public class FundsSearchBean extends HeadFundBean {
}
