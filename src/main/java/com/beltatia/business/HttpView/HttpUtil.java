/*
 * Sends every POST of the old API through one static AsyncHttpClient, whose timeout is set once
 * when the class loads.
 */
package com.beltatia.business.HttpView;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 旧接口 (loopj) 的请求
 */
public class HttpUtil {
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // 30 * 1000 ms is 30 seconds, and it applies to every request made through post.
        client.setTimeout(30 * 1000);
    }

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(context, url, params, handler);
    }
}
