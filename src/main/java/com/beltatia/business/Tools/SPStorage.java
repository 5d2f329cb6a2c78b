/*
 * Keeps the signed-in user's profile fields, an auth token and a one-time flag in one private
 * SharedPreferences file. Each getter and setter reopens that file through the stored context and
 * puts it in the preferences field, so no method depends on another having run first. Setters use
 * commit, which writes to disk before returning, so a saved value survives a process restart but
 * the caller's thread waits on disk I/O. Getters return an empty string for a key never saved.
 */
package com.beltatia.business.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltatia.business.Bean.LoginInfoBean;

/**
 * 本地保存
 */

public class SPStorage {
    /**
     * All keys live in the private "beltatia_user" preferences file. Every value is a string except
     * ISFUNDINFOFIRSTUSR, which is a boolean.
     */
    private static final String USERID = "userid";
    private static final String ACCOUNT = "account";
    private static final String CODE = "code";
    private static final String TEL = "tel";
    private static final String EMAIL = "email";
    private static final String NAME = "name";
    private static final String MSGCOUNT = "msgcount";
    @Deprecated
    private static final String PASSWORD = "password";
    private static final String TOKEN = "token";
    private static final String ISFUNDINFOFIRSTUSR = "isfundinfofirstusr";

    /**
     * Holds only the last opened preferences object; every method reassigns it before use.
     */
    private SharedPreferences preferences;
    private Context context;

    /**
     * The context is kept for the life of this instance and used for every lookup.
     */
    public SPStorage(Context context) {
        this.context = context;
    }

    /**
     * Writes seven profile fields, one commit each; the token is not part of the bean and must be
     * saved separately with saveTOKEN.
     */
    public void saveBean(LoginInfoBean bean) {
        saveUserId(bean.getId());
        saveACCOUNT(bean.getAccount());
        saveCODE(bean.getCode());
        saveTel(bean.getTel());
        saveEmail(bean.getEmail());
        saveName(bean.getName());
        saveMsgCount(bean.getMsgcount());
    }

    public void saveTOKEN(String token) {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        preferences.edit().putString(TOKEN, token).commit();
    }

    public String getTOKEN() {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        return preferences.getString(TOKEN, "");
    }

    public void saveUserId(String id) {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        preferences.edit().putString(USERID, id).commit();
    }

    public String getUserId() {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        return preferences.getString(USERID, "");
    }

    public String getACCOUNT() {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        return preferences.getString(ACCOUNT, "");
    }

    public void saveACCOUNT(String phone) {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        preferences.edit().putString(ACCOUNT, phone).commit();
    }

    public void saveCODE(String code) {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        preferences.edit().putString(CODE, code).commit();
    }

    public String getCODE() {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        return preferences.getString(CODE, "");
    }

    public void saveTel(String tel) {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        preferences.edit().putString(TEL, tel).commit();
    }

    public String getTel() {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        return preferences.getString(TEL, "");
    }

    public void saveEmail(String eMail) {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        preferences.edit().putString(EMAIL, eMail).commit();
    }

    public String getEmail() {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        return preferences.getString(EMAIL, "");
    }

    public void saveName(String name) {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        preferences.edit().putString(NAME, name).commit();
    }

    public String getName() {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        return preferences.getString(NAME, "");
    }

    public void saveMsgCount(String msgCount) {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        preferences.edit().putString(MSGCOUNT, msgCount).commit();
    }

    public String getMsgcount() {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        return preferences.getString(MSGCOUNT, "");
    }

    /**
     * Takes the raw key string, since the constants are private, so callers pass the stored name
     * itself, for example "token" to drop the token; removing an absent key leaves the file
     * unchanged.
     */
    public void remove(String key) {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        preferences.edit().remove(key).commit();
    }

    /**
     * Overwrites rather than deletes: the seven profile keys get whatever a freshly built
     * LoginInfoBean returns and the token becomes an empty string, while ISFUNDINFOFIRSTUSR keeps
     * its value, unlike with clearUserInfo.
     */
    public void removeAll() {
        saveBean(new LoginInfoBean());
        saveTOKEN("");
    }

    /**
     * Deletes every key in the file, including ISFUNDINFOFIRSTUSR, so the next isFundInfoFirstUsr
     * call returns true again.
     */
    public void clearUserInfo() {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    /**
     * Read and clear: the first call on a new or cleared file gets the default true and stores
     * false, so every later call returns false until clearUserInfo runs.
     */
    public boolean isFundInfoFirstUsr() {
        preferences = context.getSharedPreferences("beltatia_user", Context.MODE_PRIVATE);
        boolean isFundInfoFirstUsr = preferences.getBoolean(ISFUNDINFOFIRSTUSR, true);
        preferences.edit().putBoolean(ISFUNDINFOFIRSTUSR, false).commit();
        return isFundInfoFirstUsr;
    }

}
