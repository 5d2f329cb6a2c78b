/*
 * The signed-in user's profile: id, account, invite code, contact details, name, message count and
 * two verification states, all read-only strings.
 */
package com.beltatia.business.Bean;

/**
 * 用户信息(GET /users/my?type=info 的 info)。
 * validate / cardimg 取 AccountStatus 的名字:wait / checking / pass / fail。
 */
public class LoginInfoBean {
    private String id;
    private String account;
    private String code;//邀请码
    private String tel;
    private String email;
    private String name;
    /**
     * A string, so callers must parse it before comparing it with zero.
     */
    private String msgcount;
    /**
     * Stored as the raw name, not an AccountStatus value, so a name outside the four parses
     * without error.
     */
    private String validate;//实名认证状态
    private String cardimg;//身份证照片状态

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getCode() {
        return code;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getMsgcount() {
        return msgcount;
    }

    public String getValidate() {
        return validate;
    }

    public String getCardimg() {
        return cardimg;
    }
}
