/*
 * Fetches a single investment by id, using the same request and mapping as
 * InvestmentDetailsPresenter.getInvestmentInfo, and reports it through IInvestmentsOrder. A
 * failure only shows doNetonFail's toast.
 */
package com.beltatia.business.Presenter.FixedIncomeFund;

import android.app.Activity;

import com.beltatia.business.Bean.FixedIncomeFund.InvestmentOrderBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Interface.FixedIncomeFund.IInvestmentsOrder;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;

/**
 * 购买回执: 取刚下单的余额宝投资，交给IInvestmentsOrder显示。
 */
public class InvestmentsPresenter {
    Activity mActivity;
    IInvestmentsOrder view;
    /**
     * Holds the last mapped order; each successful call replaces it.
     */
    InvestmentOrderBean bean;

    public InvestmentsPresenter(Activity mActivity, IInvestmentsOrder view) {
        this.mActivity = mActivity;
        this.view = view;
    }

    /**
     * GET investments/{id}. Only the "investment" object is mapped.
     */
    public void getInverstmentInfo(String id) {
        HttpUrlConnecttion.getInvestments(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                String jsonStr = JsonUtils.getJsonValue(response, "investment");
                bean = new Gson().fromJson(jsonStr, InvestmentOrderBean.class);
                // fillInfo runs inside the network callback, and the view receives whatever Gson
                // produced, including fields left at their defaults when the JSON lacks them.
                view.fillInfo(bean);
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity, response).showFailToast();
            }
        });
    }
}
