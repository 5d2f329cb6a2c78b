/*
 * Both card sides go in a single HttpUrlConnecttion call, so there is no state where only one side
 * has been sent. The presenter keeps nothing between calls besides the activity and view it was
 * built with.
 */
package com.beltatia.business.Presenter.UserAuth;

import android.app.Activity;

import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Interface.UserAuth.IWithdrawalsAuth;

/**
 * 提现认证: 上传身份证正反面照片。结果回调IWithdrawalsAuth，失败时先提示再回调。
 */
public class WithdrawalsAuthPresenter {
    Activity mActivity;
    IWithdrawalsAuth view;

    public WithdrawalsAuthPresenter(Activity mActivity, IWithdrawalsAuth view) {
        this.mActivity = mActivity;
        this.view = view;
    }

    /**
     * POST validations/?type=cardimg with both sides as Base64 text. The response body is not
     * read.
     */
    public void postUserIdCard(String front, String back) {
        HttpUrlConnecttion.postUserIdcard(front, back, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                view.UserInfoSuccess();
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity, response).showFailToast();
                // Runs after the toast is queued; unlike the recharge presenter, the view is told
                // of the failure here instead of hearing nothing.
                view.UserInfoFail();
            }
        });
    }
}
