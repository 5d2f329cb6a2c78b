/*
 * One industry name and its share, both unparsed strings, for a fund's breakdown.
 */
package com.beltatia.business.Bean.FundInfo;

/**
 * 行业分布。
 */
public class FundIndustryBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
