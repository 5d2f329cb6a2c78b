/*
 * fillInfo receives the mapped "investments" object, and only after a successful request.
 */
package com.beltatia.business.Interface.FixedIncomeFund;

import com.beltatia.business.Bean.FixedIncomeFund.InvestmentInfo;

/**
 * 我的余额宝页的视图接口，InvestmentsInfoPresenter取到数据后回调。
 */
public interface IInvestmentsInfo {
    void fillInfo(InvestmentInfo investmentInfo);
}
