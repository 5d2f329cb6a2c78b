/*
 * One top holding: name, enname and value, all strings and read-only after parsing.
 */
package com.beltatia.business.Bean.FundInfo;

/**
 * 十大持仓。
 */
public class FundHoldBean {
    private String name;
    private String enname;
    private String value;

    public String getName() {
        return name;
    }

    public String getEnname() {
        return enname;
    }

    public String getValue() {
        return value;
    }
}
