/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg.WXMediaMessage), not the real one:
 * only what this app uses.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * 分享的消息:标题、描述、缩略图和内容对象。
 */
public class WXMediaMessage {

    /**
     * 消息的内容对象,如网页。
     */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
