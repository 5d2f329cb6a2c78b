package com.beltatia.business.View.IView;

/**
 * 基金底部操作栏(分享/点赞)的视图接口，FundUserCommPresenter把点赞结果回调到这里。
 */
public interface IFundUserComm {
    /**
     * @param isSuccess whether the server accepted the like
     * @param msg       the raw response body, or the onFail payload
     */
    void doLike(boolean isSuccess, String msg);

    void doUnLike(boolean isSuccess, String msg);
}
