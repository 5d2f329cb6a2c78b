/*
 * Loads one fund company's details and passes them to a view. The constructor takes a single
 * FundCompanyActivity and uses it both as the Activity for failure toasts and as the IFundCompany
 * view, so the result of getFundCompanyInfo goes back to that same screen.
 */
package com.beltatia.business.Presenter.FundInfo;

import android.app.Activity;

import com.beltatia.business.Activity.FundInfo.FundCompanyActivity;
import com.beltatia.business.Bean.FundInfo.FundCompanyBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Interface.FundInfo.IFundCompany;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;

public class FundCompanyPersenter {
    Activity mActivity;
    IFundCompany view;
    FundCompanyBean bean;

    public FundCompanyPersenter(FundCompanyActivity fundCompanyActivity) {
        mActivity=fundCompanyActivity;
        view=fundCompanyActivity;
    }
    public void getFundCompanyInfo(String id) {
        HttpUrlConnecttion.getFundCompanyInfo(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                // Only the "company" field of the response is parsed, as a single FundCompanyBean,
                // which is kept in the field as well as passed to the view.
                String jsonStr = JsonUtils.getJsonValue(response, "company");
                 bean = new Gson().fromJson(jsonStr, FundCompanyBean.class);
                view.fillCompanyInfo(bean);
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity,response).showFailToast();
            }
        });
    }
}
