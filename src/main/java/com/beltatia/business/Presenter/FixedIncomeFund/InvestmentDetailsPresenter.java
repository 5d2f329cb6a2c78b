/*
 * Loads one fixed-income investment and submits its early redemption, both through
 * HttpUrlConnecttion with an OkHttpUtil.OnNetWorkSuccess callback. A success calls the matching
 * IInvestmentDetails method. A failure only shows doNetonFail's toast, so the view is not told and
 * keeps its current state. The two calls share no state apart from mContext and view, and neither
 * has to run before the other.
 */
package com.beltatia.business.Presenter.FixedIncomeFund;

import android.content.Context;

import com.beltatia.business.Bean.FixedIncomeFund.InvestmentOrderBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Interface.FixedIncomeFund.IInvestmentDetails;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;

/**
 * 投资详情: 取一笔余额宝投资及清算明细，以及提前赎回。
 */
public class InvestmentDetailsPresenter {
    Context mContext;
    IInvestmentDetails view;
    /**
     * Holds the last investment mapped by getInvestmentInfo; it is replaced on each load and not
     * read anywhere else in this class.
     */
    InvestmentOrderBean bean;

    public InvestmentDetailsPresenter(Context mContext, IInvestmentDetails view) {
        this.mContext = mContext;
        this.view = view;
    }

    /**
     * GET investments/{id}. Only the "investment" object is mapped.
     */
    public void getInvestmentInfo(String id) {
        HttpUrlConnecttion.getInvestments(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                String jsonStr = JsonUtils.getJsonValue(response, "investment");
                // Gson maps the extracted JSON text onto InvestmentOrderBean, and fields missing
                // from the JSON keep their default values.
                bean = new Gson().fromJson(jsonStr, InvestmentOrderBean.class);
                view.fillInfo(bean);
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mContext, response).showFailToast();
            }
        });
    }

    /**
     * PUT investments/{id} with status=calling and the trade password. The response body is not
     * read; a failure only shows the toast and leaves the password dialog open.
     */
    public void RedeemInvestments(String id, String password) {
        HttpUrlConnecttion.putInvestments(id, password, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                // The view is notified without any data, so a refreshed status can come only from
                // a new getInvestmentInfo call.
                view.RedeemInvestmentsSuccess();
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mContext, response).showFailToast();
            }
        });
    }
}
