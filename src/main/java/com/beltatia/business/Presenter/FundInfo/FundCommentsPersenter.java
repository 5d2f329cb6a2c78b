/*
 * Fetches a fund's comment list and sends like or unlike requests for single comments, each
 * through HttpUrlConnecttion with an OkHttpUtil callback. The fetch narrows the response to its
 * "comments" field, parses it with Gson into FundCommentsBean objects and hands them to the
 * IFundComments view. The like and unlike calls do nothing on success and only show a toast on
 * failure. The Activity is held only to build that failure toast.
 */
package com.beltatia.business.Presenter.FundInfo;

import android.app.Activity;

import com.beltatia.business.Bean.FundInfo.FundCommentsBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Interface.FundInfo.IFundComments;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FundCommentsPersenter {
    /**
     * Holds the most recently parsed comment list; each successful fetch replaces it.
     */
    List<FundCommentsBean> beanList;
    IFundComments view;
    Activity mActivity;

    public FundCommentsPersenter(Activity mActivity,IFundComments view) {
        this.mActivity=mActivity;
        this.view = view;
    }
    public void getComments(int fundid) {
        HttpUrlConnecttion.getFundComments(fundid+"", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                // The list sits under the "comments" key, so the raw response is narrowed to that
                // value before parsing; the anonymous TypeToken subclass keeps the List element
                // type available to Gson.
                String jsonStr = JsonUtils.getJsonValue(response, "comments");
                beanList = new Gson().fromJson(jsonStr, new TypeToken<List<FundCommentsBean>>() {
                }.getType());
                view.FillComments(beanList);
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity,response).showFailToast();
            }
        });
    }
    /**
     * Both ids are turned into strings by concatenation, for example fundid 42 becomes "42",
     * before the request is sent.
     */
    public void doUnLikeFundsComment(int fundid,int id) {
        HttpUrlConnecttion.doUnLikeFundsComment(fundid+"", id+"", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity,response).showFailToast();

            }
        });

    }
    public void doLikeFundsComment(int fundid,int id) {
        HttpUrlConnecttion.doLikeFundsComment(fundid+"", id+"", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity,response).showFailToast();

            }
        });
    }
}
