/*
 * Each method passes its input to HttpUrlConnecttion together with an anonymous OnNetWorkSuccess
 * callback. onSuccess calls the matching IRechargeAuth method, and onFail builds a doNetonFail
 * from the activity and the response text. The two calls do not check or wait for each other, so
 * the order of name and ID first, then password, is up to the caller.
 */
package com.beltatia.business.Presenter.UserAuth;

import android.app.Activity;

import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Interface.UserAuth.IRechargeAuth;

/**
 * 充值实名认证: 先提交姓名和身份证号，再设置交易密码。成功回调IRechargeAuth，失败只提示。
 */
public class RechargeAuthPresenter {
    /**
     * Used only as the context for the failure toast.
     */
    Activity mActivity;
    IRechargeAuth view;

    public RechargeAuthPresenter(Activity mActivity, IRechargeAuth view) {
        this.mActivity = mActivity;
        this.view = view;
    }

    /**
     * POST validations/?type=idcard. The response body is not read.
     */
    public void postUserInfo(String name, String cardId) {
        HttpUrlConnecttion.postUserInfo(name, cardId, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                view.UserInfoSuccess();
            }

            @Override
            public void onFail(String response) {
                // On this path the view gets no callback at all, so a screen waiting on
                // UserInfoSuccess hears nothing from a failed call.
                new doNetonFail(mActivity, response).showFailToast();
            }
        });
    }

    /**
     * POST validations/?type=tradepassword. The response body is not read.
     */
    public void postUserPwd(String password) {
        HttpUrlConnecttion.postUserPwd(password, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                view.UserPwdSuccess();
            }

            @Override
            public void onFail(String response) {
                // As with the first step, a failed password post reaches only the toast, never
                // IRechargeAuth.
                new doNetonFail(mActivity, response).showFailToast();
            }
        });
    }
}
