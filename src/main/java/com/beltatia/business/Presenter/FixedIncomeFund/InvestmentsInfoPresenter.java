/*
 * Fetches the user's fixed-income summary in one request and passes the mapped InvestmentInfo to
 * the view; failures show doNetonFail's toast and never reach the view.
 */
package com.beltatia.business.Presenter.FixedIncomeFund;

import android.app.Activity;

import com.beltatia.business.Bean.FixedIncomeFund.InvestmentInfo;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Interface.FixedIncomeFund.IInvestmentsInfo;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;

/**
 * 我的余额宝: 总额、收益和投资列表，交给IInvestmentsInfo显示。
 */
public class InvestmentsInfoPresenter {
    Activity mActivity;
    IInvestmentsInfo view;
    /**
     * Holds the last mapped summary; each successful getInfo replaces it.
     */
    InvestmentInfo investmentInfo;

    public InvestmentsInfoPresenter(Activity mActivity, IInvestmentsInfo view) {
        this.mActivity = mActivity;
        this.view = view;
    }

    /**
     * GET users/my?type=investments. Only the "investments" object is mapped; its own
     * "investments" list holds the rows.
     */
    public void getInfo() {
        HttpUrlConnecttion.getMyInvestments(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                // The outer "investments" key is extracted first. Gson then maps that object,
                // whose own list field is filled from the inner key of the same name.
                String jsonStr = JsonUtils.getJsonValue(response, "investments");
                investmentInfo = new Gson().fromJson(jsonStr, InvestmentInfo.class);
                view.fillInfo(investmentInfo);
            }

            @Override
            public void onFail(String response) {
                // The activity serves as the context for the toast.
                new doNetonFail(mActivity, response).showFailToast();
            }
        });
    }
}
