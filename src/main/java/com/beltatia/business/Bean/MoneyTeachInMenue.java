package com.beltatia.business.Bean;

/**
 * 理财师消息(GET /messages?type=3 的 messages 项)。
 */
public class MoneyTeachInMenue {
    private String smalltype;//1:请求成为理财师
    private String leavemsg;//理财师名字
    private String orderkey;//理财师id

    public String getSmalltype() {
        return smalltype;
    }

    public String getLeavemsg() {
        return leavemsg;
    }

    public String getOrderkey() {
        return orderkey;
    }
}
