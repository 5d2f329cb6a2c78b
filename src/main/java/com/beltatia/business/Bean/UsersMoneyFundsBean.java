/*
 * A held fund's summary: id, name, and the holding and earnings figures as strings. It is
 * Serializable, so instances can travel as Intent or Bundle extras.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

/**
 * 持有的一只基金(GET /users/my?type=money 的 money.funds 项)。
 * 名字与 UsersFundBean 一致;id 用来打开该基金的记录。
 */
public class UsersMoneyFundsBean implements Serializable {
    private String id;
    private String name;
    private String hold;//持有份额
    private String holdWorth;//持仓市值
    private String earn;//持仓收益
    private String totalEarn;//累计收益

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
}
