package com.beltatia.business.Qiyu;

import android.content.Context;

import com.beltatia.business.Bean.LoginInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七鱼客服的用户信息. The signed-in user is kept in static fields, so the customer-service
 * screen knows whom it serves: userId, and userData, a JSON array of
 * {"key", "label", "value"} rows (姓名, 手机, 邮箱, 账号, 邀请码). Both are null when nobody is
 * signed in.
 */
public class UnicornHelper {
    private static String userId;
    private static String userData;

    private Context mContext;

    public UnicornHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 设置客服用户信息
     */
    public void setUserInfo(LoginInfoBean bean) {
        if (bean == null) {
            setUserInfoNull();
            return;
        }
        JSONArray data = new JSONArray();
        try {
            data.put(item("real_name", "姓名", bean.getName()));
            data.put(item("mobile_phone", "手机", bean.getTel()));
            data.put(item("email", "邮箱", bean.getEmail()));
            data.put(item("account", "账号", bean.getAccount()));
            data.put(item("code", "邀请码", bean.getCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userId = bean.getId();
        userData = data.toString();
    }

    /**
     * 清空客服用户信息 (退出或重新登录时)
     */
    public void setUserInfoNull() {
        userId = null;
        userData = null;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserData() {
        return userData;
    }

    private static JSONObject item(String key, String label, String value) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("key", key);
        obj.put("label", label);
        obj.put("value", value == null ? "" : value);
        return obj;
    }
}
