/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq), not the real one: only
 * what this app uses.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * 发给微信的请求。
 */
public abstract class BaseReq {
    public String transaction;
}
