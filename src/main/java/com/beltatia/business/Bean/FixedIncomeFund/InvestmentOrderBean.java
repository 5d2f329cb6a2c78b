/*
 * Read-only detail of one investment order. Identity, amount and dates are strings, the rate and
 * payout figures are doubles, and a list of HistoryBean rows holds the settlement details. Only
 * getters exist, so every value comes from reflective parsing of a reply.
 */
package com.beltatia.business.Bean.FixedIncomeFund;

import java.util.List;

/**
 * 一笔余额宝投资(GET /investments/{id})。name: try / normal;status 为 normal 时可提前赎回。
 */
public class InvestmentOrderBean {
    private String name;
    private String title;
    private String code;
    private String money;
    private String addtime;
    private String enddate;
    private String status;
    private String term;//期限,月
    /**
     * A primitive double, so a missing key reads as 0.0 rather than null. The same holds for the
     * payout fields below, unlike money above, which stays a String.
     */
    private double returnrate;
    private double endmoney;//到期本息
    private double callmoney;//可转金额
    private double callfee;//手续费
    private double returnmoney;//到账金额
    private String returndate;//到账时间
    /**
     * Null, not an empty list, when the reply omits the key.
     */
    private List<HistoryBean> history;//清算明细

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getMoney() {
        return money;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getStatus() {
        return status;
    }

    public String getTerm() {
        return term;
    }

    public double getReturnrate() {
        return returnrate;
    }

    public double getEndmoney() {
        return endmoney;
    }

    public double getCallmoney() {
        return callmoney;
    }

    public double getCallfee() {
        return callfee;
    }

    public double getReturnmoney() {
        return returnmoney;
    }

    public String getReturndate() {
        return returndate;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }
}
