/*
 * A single callback that receives the fund company's details as one bean.
 */
package com.beltatia.business.Interface.FundInfo;

import com.beltatia.business.Bean.FundInfo.FundCompanyBean;

/**
 * 基金公司页的视图接口，FundCompanyPersenter取到公司信息后回调。
 */
public interface IFundCompany {
    void fillCompanyInfo(FundCompanyBean bean);
}
