/*
 * Holds one settlement line with time, message and amount, all kept as strings with getters only.
 */
package com.beltatia.business.Bean.FixedIncomeFund;

/**
 * 一笔投资的清算明细。
 */
public class HistoryBean {
    private String time;
    private String msg;
    private String money;

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }

    public String getMoney() {
        return money;
    }
}
