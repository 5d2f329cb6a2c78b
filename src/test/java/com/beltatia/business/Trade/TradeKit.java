package com.beltatia.business.Trade;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltatia.business.R;
import com.beltatia.business.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the trade tests share: reading the stand-in and the screens, typing the trade password. */
final class TradeKit {
    private TradeKit() {
    }

    /** A fresh account, verified with trade password 123456, signed in in the app; returns its token. */
    static String verifiedAccount() {
        String phone = StandIn.newAccount();
        String token = StandIn.token(phone, "abc123");
        StandIn.call("POST", "/v1/validations/?type=idcard", "name=赵六&card=110101199202021234", token);
        StandIn.call("POST", "/v1/validations/?type=tradepassword", "password=123456", token);
        return StandIn.signIn(phone, "abc123");
    }

    /** A bank transfer of money reaching the account of the token. */
    static void recharge(String token, int money) {
        String account = get("/v1/users/my?type=info", "info", token).getAsJsonObject().get("account").getAsString();
        StandIn.call("POST", "/stub/recharges", "account=" + account + "&money=" + money, null);
    }

    /** A verified account with 20000 in cash, signed in in the app; returns its token. */
    static String trader() {
        String token = verifiedAccount();
        recharge(token, 20000);
        return token;
    }

    /** The wrapper value of a GET on the stand-in, e.g. get("/v1/users/my?type=money", "money", token). */
    static JsonElement get(String path, String key, String token) {
        return JsonParser.parseString(StandIn.call("GET", path, "", token)).getAsJsonObject().get(key);
    }

    static double cash(String token) {
        return get("/v1/users/my?type=money", "money", token).getAsJsonObject().get("cash").getAsDouble();
    }

    static double hold(String fund, String token) {
        return get("/v1/funds/" + fund, "fund", token).getAsJsonObject().get("hold").getAsDouble();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The password popup the screen showed last, or null. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the six digits into the password popup's grid. */
    static void typePassword(String password) {
        ((EditText) popup().getContentView().findViewById(R.id.et_gpv_input)).setText(password);
    }
}
