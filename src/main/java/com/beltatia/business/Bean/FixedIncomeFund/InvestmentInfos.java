/*
 * Read-only record of one investment: id, title, money, end date and status. All are strings, so
 * callers parse amounts and dates themselves.
 */
package com.beltatia.business.Bean.FixedIncomeFund;

/**
 * 我的一笔余额宝投资。status: wait / normal / ...
 */
public class InvestmentInfos {
    private String id;
    private String title;
    private String money;
    private String enddate;
    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getStatus() {
        return status;
    }
}
