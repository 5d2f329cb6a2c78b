/*
 * Parses the success body when showSuccessToast is called and shows either its msg or the generic
 * 操作成功.
 */
package com.beltatia.business.HttpView;

import android.content.Context;

import com.beltatia.business.Tools.AndroidUtils;

import org.json.JSONObject;

/**
 * 请求成功的提示: toasts the "msg" of the answer body.
 */
public class doNetonSuccess {
    private static final String SUCCESS = "操作成功";

    private Context mContext;
    private String message;

    public doNetonSuccess(Context context, String message) {
        this.mContext = context;
        this.message = message;
    }

    public void showSuccessToast() {
        String msg = "";
        // A body that is null or not a JSON object throws here; the exception is printed, msg
        // stays empty, and the generic text is shown.
        try {
            msg = new JSONObject(message).optString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 没有msg时给出通用提示
        AndroidUtils.showBottomToast(mContext, msg.length() > 0 ? msg : SUCCESS);
    }
}
