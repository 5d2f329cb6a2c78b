/*
 * Holds one fixed-income product entry: name is the key, title, head and rate are display strings,
 * and tags is a list of labels.
 */
package com.beltatia.business.Bean.FixedIncomeFund;

import java.util.List;

/**
 * 首页的余额宝产品(GET /fixedincomes 的 fixedincomes 项)。name: try 新手标 / normal 随心宝。
 */
public class InvestmentBannerBean {
    private String name;
    private String title;
    private String head;
    /**
     * getTags returns this list itself, not a copy, so changes made through it alter the bean.
     */
    private List<String> tags;//至少三个
    private String rate;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getHead() {
        return head;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getRate() {
        return rate;
    }
}
