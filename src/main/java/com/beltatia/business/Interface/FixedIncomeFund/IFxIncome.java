/*
 * Each method receives one mapped part of a server answer, and FxIncomePresenter calls them only
 * from its success callbacks.
 */
package com.beltatia.business.Interface.FixedIncomeFund;

import com.beltatia.business.Bean.FixedIncomeFund.FixedIncomeInfoBean;
import com.beltatia.business.Bean.UsersMoneyBean;

/**
 * 美元余额宝购买页的视图接口，FxIncomePresenter回调产品信息、余额和购买结果。
 */
public interface IFxIncome {
    void fillFxIncomeData(FixedIncomeInfoBean bean);

    /**
     * @param id 新建投资的订单id
     */
    void postSuccess(String id);

    /**
     * This receives the mapped "money" object of users/my.
     */
    void UserMoney(UsersMoneyBean bean);
}
