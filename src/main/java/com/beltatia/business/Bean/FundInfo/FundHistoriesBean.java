/*
 * One point of a fund's price history: a time label and its value, both strings.
 */
package com.beltatia.business.Bean.FundInfo;

/**
 * 净值走势的一个点(GET /funds/{id}/histories 的 histories 项)。
 */
public class FundHistoriesBean {
    private String time;
    private String value;

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }
}
