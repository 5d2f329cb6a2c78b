package com.beltatia.business.Bean;

/**
 * 批量购买页的基金(GET /funds?banner= 的 funds 项)。
 * 作为 "fundslist" 传给基金详情,所以是 HeadFundBean。number 是本地选购的份数。
 */
public class FundsBatchBean extends HeadFundBean {
    private String shortname;//简称
    private String feature;//特点
    private int number;//选购份数

    public String getShortname() {
        return shortname;
    }

    public String getFeature() {
        return feature;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
