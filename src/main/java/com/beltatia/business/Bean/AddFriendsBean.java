/*
 * Holds one invited friend: account, nickname, time and a status type, all strings with getters
 * only; isdata is the one field with a setter.
 */
package com.beltatia.business.Bean;

/**
 * 邀请的好友(getinvitelist 的 result 项)。
 * isdata 只在本地置位:列表为空时的占位行。
 */
public class AddFriendsBean {
    private String account;
    private String neakname;//昵称
    private String addtime;
    private String type;//状态
    /**
     * Defaults to false, so a parsed entry counts as a real friend unless it is marked.
     */
    private boolean isdata;

    public String getAccount() {
        return account;
    }

    public String getNeakname() {
        return neakname;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getType() {
        return type;
    }

    public boolean isdata() {
        return isdata;
    }

    public void setIsdata(boolean isdata) {
        this.isdata = isdata;
    }
}
