/*
 * Pairs an area id with its share; both are strings, for a fund's area breakdown.
 */
package com.beltatia.business.Bean.FundInfo;

/**
 * 地区分布。areaid 为 "1".."13"。
 */
public class FundAreaBean {
    private String areaid;
    private String value;

    public String getAreaid() {
        return areaid;
    }

    public String getValue() {
        return value;
    }
}
