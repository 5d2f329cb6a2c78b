/*
 * Serializable holder of one record with 21 private fields: an int id, eight doubles, a boolean
 * collection flag and eleven strings. Each field has a plain getter and setter that store or
 * return the value with no checks. Nothing is set at construction, so values come from setters or
 * from a serializer or mapper that calls them. toString prints every field on one line.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class layout;
 * adding, removing or retyping a field changes it and stops older serialized copies from being
 * read.
 */
public class HeadFundBean implements Serializable {
    private String bg;
    private int id;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMorningstarid() {
        return morningstarid;
    }

    public void setMorningstarid(String morningstarid) {
        this.morningstarid = morningstarid;
    }

    public double getDay() {
        return day;
    }

    public void setDay(double day) {
        this.day = day;
    }

    public double getWeek() {
        return week;
    }

    public void setWeek(double week) {
        this.week = week;
    }

    public double getMonth() {
        return month;
    }

    public void setMonth(double month) {
        this.month = month;
    }

    public double getSixmonths() {
        return sixmonths;
    }

    public void setSixmonths(double sixmonths) {
        this.sixmonths = sixmonths;
    }

    public double getYear() {
        return year;
    }

    public void setYear(double year) {
        this.year = year;
    }

    public double getYdt() {
        return ydt;
    }

    public void setYdt(double ydt) {
        this.ydt = ydt;
    }

    public double getSweetyear() {
        return sweetyear;
    }

    public void setSweetyear(double sweetyear) {
        this.sweetyear = sweetyear;
    }

    public double getFiveyear() {
        return fiveyear;
    }

    public void setFiveyear(double fiveyear) {
        this.fiveyear = fiveyear;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * This boolean getter uses the is prefix, so bean introspection exposes the property as
     * collection.
     */
    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getRose() {
        return rose;
    }

    public void setRose(String rose) {
        this.rose = rose;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLowprice() {
        return lowprice;
    }

    public void setLowprice(String lowprice) {
        this.lowprice = lowprice;
    }

    /**
     * Fields are declared after the accessors; until set, strings are null, doubles 0.0, id 0 and
     * collection false.
     */
    private String morningstarid;
    private double day;
    private double week;
    private double month;
    private double sixmonths;
    private double year;
    private double ydt;
    private double sweetyear;
    private double fiveyear;
    private String companylogo;
    private String companyname;
    private String enname;
    private String name;
    private String desc;
    private boolean collection;

    /**
     * These four are strings, unlike the double figures above, so callers must parse them before
     * any arithmetic.
     */
    private String nav;
    private String rose;
    private String type;
    private String lowprice;

    @Override
    public String toString() {
        // Seven of the strings are printed in single quotes, but nav, rose, type and lowprice are
        // not, so a null shows as bg='null' for the first kind and nav=null for the second.
        // Doubles go through Double.toString, so a day of 0.0001 prints as day=1.0E-4.
        return "HeadFundBean{" +
                "bg='" + bg + '\'' +
                ", id=" + id +
                ", morningstarid='" + morningstarid + '\'' +
                ", day=" + day +
                ", week=" + week +
                ", month=" + month +
                ", sixmonths=" + sixmonths +
                ", year=" + year +
                ", ydt=" + ydt +
                ", sweetyear=" + sweetyear +
                ", fiveyear=" + fiveyear +
                ", companylogo='" + companylogo + '\'' +
                ", companyname='" + companyname + '\'' +
                ", enname='" + enname + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", collection=" + collection +
                ", nav=" + nav +
                ", rose=" + rose +
                ", type=" + type +
                ", lowprice=" + lowprice +
                '}';
    }
}
