/*
 * Holds one fund manager record: an id, name, text content, an intime string and the
 * ManagerFundsBean funds that manager runs. It implements Serializable, which works only while
 * every element in funds is serializable.
 */
package com.beltatia.business.Bean.FundInfo;

import java.io.Serializable;
import java.util.List;

public class FundManagersBean implements Serializable{
    /**
     * Kept as a plain string, so its format is whatever the data source sends, and nothing here
     * parses or checks it.
     */
    private String intime;
    private int fundmanagerid;
    private String name;
    private String content;
    private List<ManagerFundsBean> funds;

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public int getFundmanagerid() {
        return fundmanagerid;
    }

    public void setFundmanagerid(int fundmanagerid) {
        this.fundmanagerid = fundmanagerid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ManagerFundsBean> getFunds() {
        return funds;
    }

    public void setFunds(List<ManagerFundsBean> funds) {
        // Keeps the reference that was passed in, with no copy, and stays null until this is
        // called.
        this.funds = funds;
    }

    @Override
    public String toString() {
        return "FundManagersBean{" +
                "intime='" + intime + '\'' +
                ", fundmanagerid=" + fundmanagerid +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", funds=" + funds +
                '}';
    }
}
