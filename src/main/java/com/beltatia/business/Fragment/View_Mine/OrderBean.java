/*
 * Holds one record as twenty-two package-private String fields, each with a plain getter and
 * setter that store and return the value without checks or conversion. Nothing here parses or
 * validates, so amounts such as money, cash and endmoney and the time fields stay as raw text, and
 * an unset field is null. toString renders every field in declaration order for logging.
 */
package com.beltatia.business.Fragment.View_Mine;

/**
 * Mutable, with only the default constructor, so an instance starts empty and is filled field by
 * field; equals and hashCode are not overridden, so two instances with the same values are not
 * equal.
 */
public class OrderBean {

    /**
     * Package-private rather than private, so code in this same package can read and write the
     * fields directly and bypass the accessors.
     */
    String rechargeid;
    String userid;
    String username;
    /**
     * Kept as text, so any arithmetic on money, cash or endmoney must parse the value first and
     * handle null or non-numeric content.
     */
    String money;
    String rechargecode;
    String dinpayorder;
    String savetime;
    String banknum;
    String addtime;
    String type;
    String commission;
    String exchange;
    String userbank;
    String cash;
    String endmoney;
    String overtime;
    String endusername;
    /**
     * status and state are separate fields, and setting one leaves the other untouched.
     */
    String status;
    String paidTime;
    String adminid;
    String dotime;
    String state;

    public String getRechargeid() {
        return rechargeid;
    }

    /**
     * Every setter simply replaces the stored reference, so a later call overwrites an earlier one
     * and passing null clears the field.
     */
    public void setRechargeid(String rechargeid) {
        this.rechargeid = rechargeid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRechargecode() {
        return rechargecode;
    }

    public void setRechargecode(String rechargecode) {
        this.rechargecode = rechargecode;
    }

    public String getDinpayorder() {
        return dinpayorder;
    }

    public void setDinpayorder(String dinpayorder) {
        this.dinpayorder = dinpayorder;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getBanknum() {
        return banknum;
    }

    public void setBanknum(String banknum) {
        this.banknum = banknum;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getUserbank() {
        return userbank;
    }

    public void setUserbank(String userbank) {
        this.userbank = userbank;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getEndmoney() {
        return endmoney;
    }

    public void setEndmoney(String endmoney) {
        this.endmoney = endmoney;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getEndusername() {
        return endusername;
    }

    public void setEndusername(String endusername) {
        this.endusername = endusername;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public String getAdminid() {
        return adminid;
    }

    public void setAdminid(String adminid) {
        this.adminid = adminid;
    }

    public String getDotime() {
        return dotime;
    }

    public void setDotime(String dotime) {
        this.dotime = dotime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null' and an empty one as
        // ''. For example, an instance with only money set to 10 begins
        // OrderBean{rechargeid='null', userid='null' and later shows money='10'.
        return "OrderBean{" +
                "rechargeid='" + rechargeid + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", money='" + money + '\'' +
                ", rechargecode='" + rechargecode + '\'' +
                ", dinpayorder='" + dinpayorder + '\'' +
                ", savetime='" + savetime + '\'' +
                ", banknum='" + banknum + '\'' +
                ", addtime='" + addtime + '\'' +
                ", type='" + type + '\'' +
                ", commission='" + commission + '\'' +
                ", exchange='" + exchange + '\'' +
                ", userbank='" + userbank + '\'' +
                ", cash='" + cash + '\'' +
                ", endmoney='" + endmoney + '\'' +
                ", overtime='" + overtime + '\'' +
                ", endusername='" + endusername + '\'' +
                ", status='" + status + '\'' +
                ", paidTime='" + paidTime + '\'' +
                ", adminid='" + adminid + '\'' +
                ", dotime='" + dotime + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
