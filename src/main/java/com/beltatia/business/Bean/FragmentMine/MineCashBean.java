/*
 * Cash summary: the month's totals in and out as strings, plus a list of OrderBean records. Only
 * getters exist, and an absent list stays null.
 */
package com.beltatia.business.Bean.FragmentMine;

import com.beltatia.business.Fragment.View_Mine.OrderBean;

import java.util.List;

/**
 * 现金余额(GET /users/my?type=cash 的 cash):本月转入、转出和充值提现记录。
 */
public class MineCashBean {
    private String in;
    private String out;
    private List<OrderBean> history;

    public String getIn() {
        return in;
    }

    public String getOut() {
        return out;
    }

    public List<OrderBean> getHistory() {
        return history;
    }
}
