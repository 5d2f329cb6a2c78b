/*
 * Holds one message record with seven string fields read through getters; being Serializable lets
 * it be placed in an Intent or Bundle.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

/**
 * 消息(GET /messages 的 messages 项)。
 */
public class AllMessAgeBean implements Serializable {
    private String title;
    private String content;
    private String leavemsg;//需要高亮的词,逗号分隔
    private String time;//yyyy-MM-dd HH:mm:ss
    /**
     * Two time forms are kept: time is formatted text, while addtime counts seconds, so it must be
     * multiplied by 1000 before use with Java millisecond APIs.
     */
    private String addtime;//秒级时间戳
    private String smalltype;//消息子类型
    private String orderkey;//订单号或基金id

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLeavemsg() {
        return leavemsg;
    }

    public String getTime() {
        return time;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getSmalltype() {
        return smalltype;
    }

    public String getOrderkey() {
        return orderkey;
    }
}
