/*
 * One performance period name with a double value, which reads 0.0 when the key is absent.
 */
package com.beltatia.business.Bean.FundInfo;

/**
 * 业绩表现。
 */
public class FundPerformanceBean {
    private String name;
    private double value;

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
