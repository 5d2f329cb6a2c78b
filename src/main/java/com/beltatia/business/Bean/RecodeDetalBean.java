/*
 * Serializable record of 28 string fields and an int fundid, each with a plain getter and setter,
 * plus a toString that prints all 29. Only handlingfee has an initial value, "0.00". Every other
 * string is null and fundid is 0 until set. Amounts, counts and times are all text that nothing
 * here validates or parses, so callers comparing or summing values must parse them first.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

public class RecodeDetalBean implements Serializable {
    /**
     * The first three fields sit above the accessors and the other twenty-six below them; their
     * place in the source changes no behaviour.
     */
    private String fundsellorderid;
    /**
     * numchange, numchange1, numchaneg2 and numchange3 are four independent fields; setting one
     * never changes the others.
     */
    private String numchange1;
    private String userid;
    public String getFundsellorderid() {
        return fundsellorderid;
    }

    public void setFundsellorderid(String fundsellorderid) {
        this.fundsellorderid = fundsellorderid;
    }

    public String getNumchange1() {
        return numchange1;
    }

    public void setNumchange1(String numchange1) {
        this.numchange1 = numchange1;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * The accessor names match the field spelling numchaneg2 exactly, so a property mapper that
     * derives names from getters and setters uses that same spelling.
     */
    public String getNumchaneg2() {
        return numchaneg2;
    }

    public void setNumchaneg2(String numchaneg2) {
        this.numchaneg2 = numchaneg2;
    }

    public String getCanceltime() {
        return canceltime;
    }

    public void setCanceltime(String canceltime) {
        this.canceltime = canceltime;
    }

    public String getNumchange3() {
        return numchange3;
    }

    public void setNumchange3(String numchange3) {
        this.numchange3 = numchange3;
    }

    public String getAdminid() {
        return adminid;
    }

    public void setAdminid(String adminid) {
        this.adminid = adminid;
    }

    public String getSettime() {
        return settime;
    }

    public void setSettime(String settime) {
        this.settime = settime;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getNumchange() {
        return numchange;
    }

    public void setNumchange(String numchange) {
        this.numchange = numchange;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrderkey() {
        return orderkey;
    }

    public void setOrderkey(String orderkey) {
        this.orderkey = orderkey;
    }

    /**
     * fundid is the only numeric field; a missing value reads as 0, which cannot be told apart
     * from a real id of 0.
     */
    public int getFundid() {
        return fundid;
    }

    public void setFundid(int fundid) {
        this.fundid = fundid;
    }

    /**
     * confirmtotalmoney, money, cashchange1 and cashchange are strings, so each keeps the exact
     * text the setter received, and "100" and "100.00" stay different values.
     */
    public String getConfirmtotalmoney() {
        return confirmtotalmoney;
    }

    public void setConfirmtotalmoney(String confirmtotalmoney) {
        this.confirmtotalmoney = confirmtotalmoney;
    }

    public String getHandlingfee() {
        return handlingfee;
    }

    /**
     * Passing null replaces the "0.00" default, and toString then shows handlingfee='null'.
     */
    public void setHandlingfee(String handlingfee) {
        this.handlingfee = handlingfee;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFundintime() {
        return fundintime;
    }

    public void setFundintime(String fundintime) {
        this.fundintime = fundintime;
    }

    public String getCashchange1() {
        return cashchange1;
    }

    public void setCashchange1(String cashchange1) {
        this.cashchange1 = cashchange1;
    }

    public String getCashchange() {
        return cashchange;
    }

    public void setCashchange(String cashchange) {
        this.cashchange = cashchange;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getDotime() {
        return dotime;
    }

    public void setDotime(String dotime) {
        this.dotime = dotime;
    }

    public String getConfirmnum() {
        return confirmnum;
    }

    public void setConfirmnum(String confirmnum) {
        this.confirmnum = confirmnum;
    }

    /**
     * status is free text, not an enum, so any value a caller sets is kept as it is.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getNavtime() {
        return navtime;
    }

    public void setNavtime(String navtime) {
        this.navtime = navtime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEnfundname() {
        return enfundname;
    }

    public void setEnfundname(String enfundname) {
        this.enfundname = enfundname;
    }
    private String cancel;
    private String numchaneg2;
    private String canceltime;
    private String numchange3;//可用份数
    private String adminid;
    private String settime;
    private String fundname;
    private String numchange;//已用份额
    private String date;
    private String orderkey;
    private int fundid;
    private String confirmtotalmoney;//确认金额
    /**
     * This is the only field with a default, so a bean whose handlingfee is never set reports
     * "0.00" rather than null.
     */
    private String handlingfee = "0.00";//手续费
    private String coupon;
    private String money;
    private String fundintime;
    private String cashchange1;//提交金额
    private String cashchange;//现金变化
    private String addtime;
    private String dotime;
    private String confirmnum;
    private String status;
    private String nav;
    private String navtime;
    private String price;
    private String enfundname;

    /**
     * Every string is wrapped in single quotes and fundid is not. For a fresh bean with only
     * fundid set to 7, the output starts RecodeDetalBean{fundsellorderid='null', numchange1='null'
     * and contains fundid=7 and handlingfee='0.00'.
     */
    @Override
    public String toString() {
        return "RecodeDetalBean{" +
                "fundsellorderid='" + fundsellorderid + '\'' +
                ", numchange1='" + numchange1 + '\'' +
                ", userid='" + userid + '\'' +
                ", cancel='" + cancel + '\'' +
                ", numchaneg2='" + numchaneg2 + '\'' +
                ", canceltime='" + canceltime + '\'' +
                ", numchange3='" + numchange3 + '\'' +
                ", adminid='" + adminid + '\'' +
                ", settime='" + settime + '\'' +
                ", fundname='" + fundname + '\'' +
                ", numchange='" + numchange + '\'' +
                ", date='" + date + '\'' +
                ", orderkey='" + orderkey + '\'' +
                ", fundid=" + fundid +
                ", confirmtotalmoney='" + confirmtotalmoney + '\'' +
                ", handlingfee='" + handlingfee + '\'' +
                ", coupon='" + coupon + '\'' +
                ", money='" + money + '\'' +
                ", fundintime='" + fundintime + '\'' +
                ", cashchange1='" + cashchange1 + '\'' +
                ", cashchange='" + cashchange + '\'' +
                ", addtime='" + addtime + '\'' +
                ", dotime='" + dotime + '\'' +
                ", confirmnum='" + confirmnum + '\'' +
                ", status='" + status + '\'' +
                ", nav='" + nav + '\'' +
                ", navtime='" + navtime + '\'' +
                ", price='" + price + '\'' +
                ", enfundname='" + enfundname + '\'' +
                '}';
    }
}
