/*
 * Loads a fund's details for a fragment and sends collect and uncollect requests for it. Each
 * request goes through HttpUrlConnecttion. Both success and failure call back into
 * IFundsDetailsFragment, and a failure also shows a toast through the held Activity, so the view
 * hears back on either outcome.
 */
package com.beltatia.business.Presenter.FundInfo;

import android.app.Activity;

import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.Fragment.Base.IFundsDetailsFragment;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;

public class FundsDetailsPresenter {
    private final String TAG="LineChartsPresenter" ;
    IFundsDetailsFragment view;
    Activity mActivity;
    FundsInfoBean bean;
    public FundsDetailsPresenter(IFundsDetailsFragment view, Activity mActivity) {
        this.view = view;
        this.mActivity = mActivity;
    }

    public void getFundsInfo(String id) {
        HttpUrlConnecttion.getFundInfo(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                // Only the "fund" field is parsed into a FundsInfoBean, which is kept in the field
                // and passed to FillFundData; on failure FillFundDataFail is called instead.
                String strJson = JsonUtils.getJsonValue(response, "fund");
                bean = new Gson().fromJson(strJson, FundsInfoBean.class);
                view.FillFundData(bean);

            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity,response).showFailToast();
                view.FillFundDataFail();
            }
        });
    }
    /**
     * Numeric ids become strings by concatenation. The view receives true with the response on
     * success, and false with the failure text otherwise.
     */
    public void doCollection(int id) {
        HttpUrlConnecttion.doCollectionFunds(id+"", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
              view.collection(true,response);

            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity,response).showFailToast();
               view.collection(false,response);

            }
        });
    }
    public void doUnCollection(int id) {
        HttpUrlConnecttion.doUnCollectionFunds(id+"", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
               view.uncollection(true,response);
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity,response).showFailToast();
                view.uncollection(false,response);
            }
        });
    }
}
