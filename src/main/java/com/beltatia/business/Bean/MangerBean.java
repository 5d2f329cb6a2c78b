/*
 * Deprecated serializable holder of ten fields, an int id and nine strings, each with a plain
 * getter and setter. There is no constructor or initializer, so strings start null and id starts
 * at 0.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

@Deprecated
public class MangerBean implements Serializable {
    private int id;
    /**
     * rq and intime are plain strings; nothing here checks their format.
     */
    private String rq;
    private String enfundname;
    private String fundname;
    private String intime;
    private String content;
    private String encontent;
    /**
     * enname, encontent and enfundname are stored separately from name, content and fundname, so
     * setting one of a pair never changes the other.
     */
    private String enname;
    private String fundmanagerid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * name is declared among the accessors rather than with the other fields, but it behaves like
     * them and is null until setName is called.
     */
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getEnfundname() {
        return enfundname;
    }

    public void setEnfundname(String enfundname) {
        this.enfundname = enfundname;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEncontent() {
        return encontent;
    }

    public void setEncontent(String encontent) {
        this.encontent = encontent;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getFundmanagerid() {
        return fundmanagerid;
    }

    public void setFundmanagerid(String fundmanagerid) {
        this.fundmanagerid = fundmanagerid;
    }
}
