/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), not the real one: only
 * what this app calls. No WeChat exists here.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 没有微信:得到的 IWXAPI 像已安装的客户端一样接下每个请求,并记下最近一次发出的请求,
 * 供测试读取(场景、标题、网页地址)。
 */
public class WXAPIFactory {
    private static BaseReq sLastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                sLastReq = req;
                return true;
            }
        };
    }

    /**
     * 最近一次 sendReq 收到的请求,没发过为 null。本应用发的都是 SendMessageToWX.Req:
     * scene、message.title、((WXWebpageObject) message.mediaObject).webpageUrl。
     */
    public static BaseReq getLastReq() {
        return sLastReq;
    }
}
