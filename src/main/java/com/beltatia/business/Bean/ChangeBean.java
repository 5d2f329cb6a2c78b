/*
 * Holds one buy or sell record, with getters for all six string fields and setters only for type,
 * order id, fund name and the buysell flag. Being Serializable lets it pass whole in an Intent,
 * and toString prints every field.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

/**
 * 交易记录(GET /users/my?type=transactions 的 transactions 项),
 * 也由买入/卖出成功后在本地拼出,放进 Intent 的 "bean" 里打开记录详情。
 */
public class ChangeBean implements Serializable {
    private String type;//buy / sell
    private String fundsellorderid;//订单号
    private String fundname;
    private String msg;//状态文字
    private String status;
    private String addtime;//秒级时间戳
    /**
     * buysell has a setter but no getter, so it is read only by toString.
     */
    private boolean buysell;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFundsellorderid() {
        return fundsellorderid;
    }

    public void setFundsellorderid(String fundsellorderid) {
        this.fundsellorderid = fundsellorderid;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setBuysell(boolean buysell) {
        this.buysell = buysell;
    }

    /**
     * Each string field is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ChangeBean{" +
                "type='" + type + '\'' +
                ", fundsellorderid='" + fundsellorderid + '\'' +
                ", fundname='" + fundname + '\'' +
                ", msg='" + msg + '\'' +
                ", status='" + status + '\'' +
                ", addtime='" + addtime + '\'' +
                ", buysell=" + buysell +
                '}';
    }
}
