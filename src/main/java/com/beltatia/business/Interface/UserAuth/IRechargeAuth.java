package com.beltatia.business.Interface.UserAuth;

/**
 * 充值实名认证的视图接口，RechargeAuthPresenter在请求成功后回调。
 */
public interface IRechargeAuth {
    /**
     * 姓名和身份证号已通过
     */
    void UserInfoSuccess();

    /**
     * 交易密码已设置
     */
    void UserPwdSuccess();
}
