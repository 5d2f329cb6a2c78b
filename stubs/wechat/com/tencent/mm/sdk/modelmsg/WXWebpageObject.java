/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg.WXWebpageObject), not the real one:
 * only what this app uses.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * 网页内容。
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
