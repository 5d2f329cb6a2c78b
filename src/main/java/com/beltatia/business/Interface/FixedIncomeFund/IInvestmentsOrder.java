/*
 * fillInfo receives the mapped "investment" object, and only after a successful request.
 */
package com.beltatia.business.Interface.FixedIncomeFund;

import com.beltatia.business.Bean.FixedIncomeFund.InvestmentOrderBean;

/**
 * 购买成功回执页的视图接口，InvestmentsPresenter取到订单后回调。
 */
public interface IInvestmentsOrder {
    void fillInfo(InvestmentOrderBean bean);
}
