/*
 * Serializable holder of two strings, allnum and allcoupons, each null until set; because they are
 * text, callers parse them before any arithmetic.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

public class PeopleInvite implements Serializable {
    private String allnum;
    private String allcoupons;

    public String getAllnum() {
        return allnum;
    }

    public void setAllnum(String allnum) {
        this.allnum = allnum;
    }

    public String getAllcoupons() {
        return allcoupons;
    }

    public void setAllcoupons(String allcoupons) {
        this.allcoupons = allcoupons;
    }
}
