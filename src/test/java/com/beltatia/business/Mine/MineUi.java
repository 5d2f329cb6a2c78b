package com.beltatia.business.Mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltatia.business.R;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.JsonUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the Mine tests share: accounts, the password grid, popups and bottom sheets. */
final class MineUi {
    static final String ID = "110101199003074477";

    private MineUi() {
    }

    /** A fresh account, verified (real name, trade password 123456) through the stand-in, with cash paid in. */
    static String verifiedAccountWithCash(String money) {
        String phone = StandIn.newAccount();
        String token = StandIn.signIn(phone, "abc123");
        StandIn.call("POST", "/v1/validations/?type=idcard", "name=Li&card=" + ID, token);
        StandIn.call("POST", "/v1/validations/?type=tradepassword", "password=123456", token);
        if (money != null) {
            StandIn.call("POST", "/stub/recharges", "account=" + phone + "&money=" + money, null);
        }
        return token;
    }

    static String my(String token, String type, String key) {
        String part = JsonUtils.getJsonValue(StandIn.call("GET", "/v1/users/my?type=" + type, "", token), type);
        return JsonUtils.getJsonValue(part, key);
    }

    /** The class name of the next screen the activity started, or null. */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Types a whole password into a GridPasswordView. */
    static void type(View root, int grid, String psw) {
        ((EditText) root.findViewById(grid).findViewById(R.id.et_gpv_input)).setText(psw);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Runs the main looper for a while, so an answer that should not come has had time to come. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps the row of the latest dialog that shows the text. */
    static void choose(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
