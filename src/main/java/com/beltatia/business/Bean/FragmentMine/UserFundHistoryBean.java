/*
 * One trade on a fund: time, msg, price, confirmnum and money. All are strings, left unparsed, so
 * formatting and arithmetic fall to the caller.
 */
package com.beltatia.business.Bean.FragmentMine;

/**
 * 一只基金的交易记录。
 */
public class UserFundHistoryBean {
    private String time;
    private String msg;
    private String price;
    private String confirmnum;
    private String money;

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }

    public String getPrice() {
        return price;
    }

    public String getConfirmnum() {
        return confirmnum;
    }

    public String getMoney() {
        return money;
    }
}
