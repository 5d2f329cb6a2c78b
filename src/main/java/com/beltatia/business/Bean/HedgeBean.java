/*
 * Deprecated serializable holder of 29 private fields, so compilers warn at each use from
 * non-deprecated code. The accessors that exist store and return values with no checks. Every
 * field other than headviewstaus starts at its Java default.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

@Deprecated
public class HedgeBean implements Serializable {
    /**
     * Returns true for a fresh object because the field is initialised to true.
     */
    public boolean isHeadviewstaus() {
        return headviewstaus;
    }

    public void setHeadviewstaus(boolean headviewstaus) {
        this.headviewstaus = headviewstaus;
    }
    public String getSendMoney() {
        return sendMoney;
    }

    public void setSendMoney(String sendMoney) {
        this.sendMoney = sendMoney;
    }

    /**
     * This is the only field with an initial value; the other boolean, collection, starts false.
     */
    private boolean headviewstaus = true;
    private String titleName;//分红券标题
    private String content;//分红券容
    private String  companyid;// 公司ID
    /**
     * sendMoney, value, ccsz and ljlv are strings, so any number in them needs parsing before
     * arithmetic.
     */
    private String  sendMoney;// 最低投资金额
    private String value;//基金单位净值
    private String ccsz;//持仓市值
    private String ljlv;//累计利润率
    private String imgcon;//公司图标

    private double sixmonths;

    private String enname;
    private int id;
    private String name;
    private double day;
    private String desc;
    private boolean collection;
    private String companyname;
    private String companylogo;
    private String nav;
    private String rose;
    private double year;
    private double ydt;
    private double sweetyear;
    private String morningstarid;
    private String addtime;
    private String bg;
    private double week;
    private double month;
    private double fiveyear;

    public String getImgcon() {
        return imgcon;
    }

    public void setImgcon(String imgcon) {
        this.imgcon = imgcon;
    }

    /**
     * id is an int, so an id that was never set reads as 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    /**
     * addtime is kept as a string, and no date format is checked here.
     */
    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getRose() {
        return rose;
    }

    public void setRose(String rose) {
        this.rose = rose;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCcsz() {
        return ccsz;
    }

    public void setCcsz(String ccsz) {
        this.ccsz = ccsz;
    }

    public String getLjlv() {
        return ljlv;
    }

    public void setLjlv(String ljlv) {
        this.ljlv = ljlv;
    }

    /**
     * Uses the get prefix for a boolean; JavaBeans introspection accepts this, so the property is
     * still named collection.
     */
    public boolean getCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public String getTitleName() {
        return titleName;
    }

    /**
     * Writes titleName although its parameter is called name; the name field is set only by
     * setName.
     */
    public void setTitleName(String name) {
        this.titleName = name;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }
}
