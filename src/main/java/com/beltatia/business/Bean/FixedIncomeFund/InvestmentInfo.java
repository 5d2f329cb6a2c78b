/*
 * Holds a user's fixed-income summary: total, income and yesterday as strings, plus a list of
 * InvestmentInfos. Only getters exist, so values come from reflective parsing.
 */
package com.beltatia.business.Bean.FixedIncomeFund;

import java.util.List;

/**
 * 我的余额宝(GET /users/my?type=investments 的 investments)。
 */
public class InvestmentInfo {
    private String total;
    private String income;
    private String yesterday;
    private List<InvestmentInfos> investments;

    public String getTotal() {
        return total;
    }

    public String getIncome() {
        return income;
    }

    public String getYesterday() {
        return yesterday;
    }

    public List<InvestmentInfos> getInvestments() {
        return investments;
    }
}
