/*
 * A held fund's name, enname, minimum purchase, holding figures and earnings, all as unparsed
 * strings, plus its list of UserFundHistoryBean trades. Only getters exist, so values arrive
 * through reflective parsing.
 */
package com.beltatia.business.Bean.FragmentMine;

import java.util.List;

/**
 * 用户眼中的一只基金(GET /funds/{id} 的 fund)。
 */
public class UsersFundBean {
    private String name;
    private String enname;
    private String lowprice;//起购金额
    private String hold;//持有份额
    private String holdWorth;
    private String earn;
    private String totalEarn;
    /**
     * Null, not an empty list, when the reply omits the key, so callers check before iterating.
     */
    private List<UserFundHistoryBean> history;

    public String getName() {
        return name;
    }

    public String getEnname() {
        return enname;
    }

    public String getLowprice() {
        return lowprice;
    }

    public String getHold() {
        return hold;
    }

    public String getHoldWorth() {
        return holdWorth;
    }

    public String getEarn() {
        return earn;
    }

    public String getTotalEarn() {
        return totalEarn;
    }

    public List<UserFundHistoryBean> getHistory() {
        return history;
    }
}
