/*
 * A fund comment: author, text, time and reply target, plus a like count and the viewer's own like
 * flag. Only the two like fields have setters, so a list can change a like in place without
 * reloading.
 */
package com.beltatia.business.Bean.FundInfo;

/**
 * 基金评论(GET /funds/{id}/comments 的 comments 项)。
 */
public class FundCommentsBean {
    private int id;
    private String username;
    private String content;
    private String time;
    private String replyid;//回复的评论id,空为普通评论
    private String replyname;
    private int likes;//点赞数
    private boolean like;//自己是否点过赞

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getReplyid() {
        return replyid;
    }

    public String getReplyname() {
        return replyname;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Callers change this together with setLike; the bean does not tie the count to the flag.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
