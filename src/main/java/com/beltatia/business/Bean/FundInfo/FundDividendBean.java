/*
 * One dividend payout: its date, value and rate, each kept as a string for display.
 */
package com.beltatia.business.Bean.FundInfo;

/**
 * 派息记录。
 */
public class FundDividendBean {
    private String date;
    private String value;
    private String rate;

    public String getDate() {
        return date;
    }

    public String getValue() {
        return value;
    }

    public String getRate() {
        return rate;
    }
}
