/*
 * One asset class name with its total as a double, which reads 0.0 when the key is absent.
 */
package com.beltatia.business.Bean.FundInfo;

/**
 * 资产配置。
 */
public class FundAssetBean {
    private String name;
    private double total;

    public String getName() {
        return name;
    }

    public double getTotal() {
        return total;
    }
}
