package com.beltatia.business.HttpView;

import android.content.Context;

import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.View.Dialog.SimpleLoadingDialog;

import org.json.JSONObject;

/**
 * 请求失败的提示. The payload is what OkHttpUtil hands to onFail: "401" when the login has
 * expired, "000" for no network or an answer that is not JSON, otherwise the server's error body
 * {"msg": "..."}.
 */
public class doNetonFail {
    private static final String TOKEN_EXPIRED = "登录已过期,请重新登录";
    private static final String NET_ERROR = "网络异常,请稍后再试";
    private static final String REQUEST_FAIL = "请求失败,请稍后再试";

    private Context mContext;
    private String message;
    private SimpleLoadingDialog dialog;

    public doNetonFail(Context context, String message) {
        this.mContext = context;
        this.message = message;
    }

    /**
     * 提示时关闭该加载框
     */
    public doNetonFail setDialog(SimpleLoadingDialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public void showFailToast() {
        if (dialog != null) {
            dialog.dismiss();
        }
        AndroidUtils.showBottomToast(mContext, getFailMsg());
    }

    private String getFailMsg() {
        if ("401".equals(message)) {
            return TOKEN_EXPIRED;
        }
        if (message == null || "000".equals(message)) {
            return NET_ERROR;
        }
        try {
            String msg = new JSONObject(message).optString("msg");
            // 服务器没有给出原因
            return msg.length() > 0 ? msg : REQUEST_FAIL;
        } catch (Exception e) {
            return NET_ERROR;
        }
    }
}
