/*
 * Holds one news item in string fields read through getters; being Serializable lets a whole item
 * travel as an Intent extra.
 */
package com.beltatia.business.Bean;

import java.io.Serializable;

/**
 * 资讯(GET /news 的 news 项),整条放进 Intent 的 "bean" 里打开详情。
 */
public class AdvisoryBean implements Serializable {
    private String newsid;
    private String title;
    private String subtitle;
    private String summary;
    private String image;
    private String from;//来源
    private String addtime;//yyyy-MM-dd HH:mm:ss

    public String getNewsid() {
        return newsid;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getFrom() {
        return from;
    }

    public String getAddtime() {
        return addtime;
    }
}
