/*
 * Holds the terms of one fixed-income product: amounts and rate arrive as strings while days is an
 * int, so min, max and rate need parsing before any arithmetic.
 */
package com.beltatia.business.Bean.FixedIncomeFund;

/**
 * 美元余额宝产品(GET /fixedincomes/{name})。
 */
public class FixedIncomeInfoBean {
    private String title;
    private String min;//最低金额,整数
    private String max;//最高金额,整数
    /**
     * A primitive int, so it reads as 0 when it is never set.
     */
    private int days;//期限天数
    private String rate;//年化收益率,百分数

    public String getTitle() {
        return title;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public int getDays() {
        return days;
    }

    public String getRate() {
        return rate;
    }
}
