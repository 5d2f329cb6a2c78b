/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI), not the real one: only what
 * this app calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /**
     * 把请求交给微信,交出去了返回 true。
     */
    boolean sendReq(BaseReq req);
}
