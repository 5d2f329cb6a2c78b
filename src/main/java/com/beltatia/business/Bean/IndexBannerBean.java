/*
 * A home-page banner: id, type, title, img, and the url, urlImage, urlid, imageName and
 * imageContent fields, all read-only strings filled by parsing.
 */
package com.beltatia.business.Bean;

/**
 * 首页广告(GET /banners 的 banners 项)。type: gift / batch / screen / web / hongbao。
 */
public class IndexBannerBean {
    private String id;
    /**
     * Held as a raw string, not an enum, so an unlisted type parses without error.
     */
    private String type;
    private String title;
    private String img;
    private String url;
    private String urlImage;
    private String urlid;
    private String imageName;
    private String imageContent;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlid() {
        return urlid;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageContent() {
        return imageContent;
    }
}
