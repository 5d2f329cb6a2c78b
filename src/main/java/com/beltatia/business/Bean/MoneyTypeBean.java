/*
 * Serializable pair of two strings, fundtypeid and fundtypename, each with a plain getter and
 * setter; both are null until set.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

public class MoneyTypeBean implements Serializable{
    private String fundtypeid;
    private String fundtypename;

    public String getFundtypeid() {
        return fundtypeid;
    }

    public void setFundtypeid(String fundtypeid) {
        this.fundtypeid = fundtypeid;
    }

    public String getFundtypename() {
        return fundtypename;
    }

    public void setFundtypename(String fundtypename) {
        this.fundtypename = fundtypename;
    }
}
