/*
 * Holds one fund company record: a numeric id, several text and image fields, and a list of
 * HeadFundBean funds, with one getter and setter per field. It implements Serializable, so Java
 * serialization can write it only while every element in funds is serializable too. toString lists
 * every field and is used only for reading or logging the values.
 */
package com.beltatia.business.Bean.FundInfo;

import com.beltatia.business.Bean.HeadFundBean;

import java.io.Serializable;
import java.util.List;

public class FundCompanyBean implements Serializable{
    private int fundcompanyid;
    private String name;
    private String logo;
    private String toplogo;
    private String image;
    private String imgcon;
    private String word;
    private String content;
    /**
     * Stays null until setFunds is called, so callers must check it before iterating.
     */
    private List<HeadFundBean> funds;

    public int getFundcompanyid() {
        return fundcompanyid;
    }

    public void setFundcompanyid(int fundcompanyid) {
        this.fundcompanyid = fundcompanyid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getToplogo() {
        return toplogo;
    }

    public void setToplogo(String toplogo) {
        this.toplogo = toplogo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImgcon() {
        return imgcon;
    }

    public void setImgcon(String imgcon) {
        this.imgcon = imgcon;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<HeadFundBean> getFunds() {
        return funds;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list, or to the list
     * returned by getFunds, show up in this bean.
     */
    public void setFunds(List<HeadFundBean> funds) {
        this.funds = funds;
    }

    @Override
    public String toString() {
        // funds is printed through the list's own toString, so each HeadFundBean prints in
        // whatever form its own toString gives.
        return "FundCompanyBean{" +
                "fundcompanyid=" + fundcompanyid +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", toplogo='" + toplogo + '\'' +
                ", image='" + image + '\'' +
                ", imgcon='" + imgcon + '\'' +
                ", word='" + word + '\'' +
                ", content='" + content + '\'' +
                ", funds=" + funds +
                '}';
    }
}
