/*
 * One credit rating name and its share, both kept as unparsed strings.
 */
package com.beltatia.business.Bean.FundInfo;

/**
 * 信用评级分布。
 */
public class FundCreditBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
