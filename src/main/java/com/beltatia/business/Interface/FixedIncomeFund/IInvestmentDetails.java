/*
 * Called only from InvestmentDetailsPresenter's success callbacks; failures never reach the view.
 */
package com.beltatia.business.Interface.FixedIncomeFund;

import com.beltatia.business.Bean.FixedIncomeFund.InvestmentOrderBean;

/**
 * 投资详情页的视图接口，InvestmentDetailsPresenter回调详情和赎回结果。
 */
public interface IInvestmentDetails {
    void fillInfo(InvestmentOrderBean bean);

    void RedeemInvestmentsSuccess();
}
