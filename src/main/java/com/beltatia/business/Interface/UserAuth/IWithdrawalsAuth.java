/*
 * Success and failure arrive through separate callbacks, so the view can react to either outcome.
 */
package com.beltatia.business.Interface.UserAuth;

/**
 * 提现身份证照片认证的视图接口，WithdrawalsAuthPresenter回调上传结果。
 */
public interface IWithdrawalsAuth {
    void UserInfoSuccess();

    /**
     * 上传失败，失败提示已由presenter显示
     */
    void UserInfoFail();
}
