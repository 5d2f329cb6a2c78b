/*
 * A mutable index quote. All five fields are strings with setters, so code can build instances
 * directly as well as parse them. Which fields are filled depends on the screen using it.
 */
package com.beltatia.business.Bean;

/**
 * 指数。自选指数页用 potid / poname,行情页用 name / newPrice / upDown。
 */
public class PointBean {
    private String potid;
    private String poname;
    private String name;
    private String newPrice;//最新价
    private String upDown;//涨跌幅

    public void setPotid(String potid) {
        this.potid = potid;
    }

    public String getPoname() {
        return poname;
    }

    public void setPoname(String poname) {
        this.poname = poname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getUpDown() {
        return upDown;
    }

    /**
     * Kept as text, so any sign or percent mark stays as supplied, and sorting by it needs parsing
     * first.
     */
    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }
}
