/*
 * Serializable holder of seven string search criteria that all start as empty strings, so reading
 * an untouched bean never yields null. Setters store whatever they receive, including null.
 * toString prints all seven in single quotes.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

public class NotySearchBean implements Serializable {
    private String serarchMoneyType = "";//基金类
    private String startype = "";//收益率
    private String marktype = "";//类型
    private String completype = "";//区域
    private String hottype = "";//排序
    private String keyWord = "";
    /**
     * This is kept as a string like the others, so any amount stored here must be parsed before it
     * is compared or summed.
     */
    private String doorsill =  "";//门槛金额

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }


    /**
     * The accessor keeps the field spelling serarchMoneyType, so property mappers use that same
     * spelling for the key.
     */
    public String getSerarchMoneyType() {
        return serarchMoneyType;
    }

    public void setSerarchMoneyType(String serarchMoneyType) {
        this.serarchMoneyType = serarchMoneyType;
    }

    public String getStartype() {
        return startype;
    }

    public void setStartype(String startype) {
        this.startype = startype;
    }

    public String getMarktype() {
        return marktype;
    }

    public void setMarktype(String marktype) {
        this.marktype = marktype;
    }

    public String getCompletype() {
        return completype;
    }

    public void setCompletype(String completype) {
        this.completype = completype;
    }

    public String getHottype() {
        return hottype;
    }

    public void setHottype(String hottype) {
        this.hottype = hottype;
    }

    public String getDoorsill() {
        return doorsill;
    }

    public void setDoorsill(String doorsill) {
        this.doorsill = doorsill;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with keyWord between hottype and doorsill; a fresh
        // bean prints each as '' and a field set to null prints as 'null'.
        return "NotySearchBean{" +
                "serarchMoneyType='" + serarchMoneyType + '\'' +
                ", startype='" + startype + '\'' +
                ", marktype='" + marktype + '\'' +
                ", completype='" + completype + '\'' +
                ", hottype='" + hottype + '\'' +
                ", keyWord='" + keyWord + '\'' +
                ", doorsill='" + doorsill + '\'' +
                '}';
    }
}
