/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg.SendMessageToWX), not the real one:
 * only what this app uses.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    /**
     * 分享请求:message 分享到 scene(会话或朋友圈)。
     */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
