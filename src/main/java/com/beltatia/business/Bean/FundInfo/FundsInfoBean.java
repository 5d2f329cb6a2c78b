/*
 * Full detail of one fund as parsed from a reply: quote figures, the viewer's collection and like
 * state, descriptive and company fields, and seven lists, six of them with their own title string.
 * Most fields are strings passed straight to display. Only id, the two booleans and the two counts
 * are primitives. Just collection, like and likeCount have setters, so a screen can change them
 * locally after a toggle.
 */
package com.beltatia.business.Bean.FundInfo;

import java.util.List;

/**
 * 基金详情(GET /funds/{id} 的 fund)。
 */
public class FundsInfoBean {
    /**
     * A primitive int, so a missing id reads as 0 rather than null.
     */
    private int id;
    private String name;
    private String enname;
    private String toplogo;
    private String nav;//单位净值
    private String rose;//涨跌幅
    private String navtime;
    private String lowprice;//起购金额
    private String hold;//持有份额
    /**
     * Starts as the parsed value. setCollection lets the screen flip it locally after the user
     * changes it.
     */
    private boolean collection;
    private boolean like;
    private int likeCount;
    /**
     * Has no setter, so it stays at the value parsed from the reply.
     */
    private int commentCount;
    private String strength;
    private String archive;//基金文件地址
    private String type;
    private String category;
    private String market;
    private String risk;
    private String star;
    private String buyrate;//小数
    private String sellrate;//百分数
    private String companyname;
    private String companyword;
    private String companylogo;
    private String fundcompanyid;
    private String manager;
    private String isin;
    private String assetsize;//百万美元
    private String addtime;
    private String maturity;
    private String duration;
    /**
     * Each list from here on, except holdings, comes with a title string, so a section can take
     * its heading from the reply.
     */
    private String performanceTitle;
    private List<FundPerformanceBean> performance;//第 3 项为过去一年
    private String dividendTitle;
    private List<FundDividendBean> dividend;
    private String assetTitle;
    private List<FundAssetBean> asset;
    private String areaTitle;
    private List<FundAreaBean> area;
    private String industryTitle;
    private List<FundIndustryBean> industry;
    private String creditTitle;
    private List<FundCreditBean> credit;
    /**
     * Has no matching title field, unlike the other lists.
     */
    private List<FundHoldBean> holdings;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnname() {
        return enname;
    }

    public String getToplogo() {
        return toplogo;
    }

    public String getNav() {
        return nav;
    }

    public String getRose() {
        return rose;
    }

    public String getNavtime() {
        return navtime;
    }

    public String getLowprice() {
        return lowprice;
    }

    public String getHold() {
        return hold;
    }

    public boolean isCollection() {
        return collection;
    }

    /**
     * One of only three mutators in this bean; everything else is fixed once parsed.
     */
    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Kept in step with setLike by the caller; the bean does not adjust the count when like
     * changes.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getStrength() {
        return strength;
    }

    public String getArchive() {
        return archive;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getMarket() {
        return market;
    }

    public String getRisk() {
        return risk;
    }

    public String getStar() {
        return star;
    }

    /**
     * Returned as the raw string. It is a fraction while sellrate is a percent, so "0.015" here
     * and "1.5" there mean the same 1.5% rate.
     */
    public String getBuyrate() {
        return buyrate;
    }

    public String getSellrate() {
        return sellrate;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getCompanyword() {
        return companyword;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public String getFundcompanyid() {
        return fundcompanyid;
    }

    public String getManager() {
        return manager;
    }

    public String getIsin() {
        return isin;
    }

    public String getAssetsize() {
        return assetsize;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getMaturity() {
        return maturity;
    }

    public String getDuration() {
        return duration;
    }

    public String getPerformanceTitle() {
        return performanceTitle;
    }

    /**
     * Returns the parsed list itself, so index 3 exists only when the reply sends at least four
     * entries. Check the size before reading it.
     */
    public List<FundPerformanceBean> getPerformance() {
        return performance;
    }

    public String getDividendTitle() {
        return dividendTitle;
    }

    public List<FundDividendBean> getDividend() {
        return dividend;
    }

    public String getAssetTitle() {
        return assetTitle;
    }

    public List<FundAssetBean> getAsset() {
        return asset;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public List<FundAreaBean> getArea() {
        return area;
    }

    public String getIndustryTitle() {
        return industryTitle;
    }

    public List<FundIndustryBean> getIndustry() {
        return industry;
    }

    public String getCreditTitle() {
        return creditTitle;
    }

    public List<FundCreditBean> getCredit() {
        return credit;
    }

    public List<FundHoldBean> getHoldings() {
        return holdings;
    }
}
