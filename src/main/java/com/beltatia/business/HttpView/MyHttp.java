/*
 * A response handler for the old loopj requests: success defers to JsonHttpResponseHandler, and
 * both failure overloads show the same bottom toast on the stored activity.
 */
package com.beltatia.business.HttpView;

import android.app.Activity;

import com.beltatia.business.Tools.AndroidUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 旧接口的回调: 失败时提示网络异常
 */
public class MyHttp extends JsonHttpResponseHandler {
    private Activity mActivity;

    public MyHttp(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Only the parent's behaviour runs here, so a caller that needs the parsed JSON has to
        // override this method.
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        AndroidUtils.showBottomToast(mActivity, "网络异常,请稍后再试");
    }

    /**
     * This overload covers failures whose body is plain text rather than JSON; the message shown
     * is the same.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        AndroidUtils.showBottomToast(mActivity, "网络异常,请稍后再试");
    }
}
