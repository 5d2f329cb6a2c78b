package com.beltatia.business.Account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltatia.business.R;
import com.beltatia.business.StandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account screens, and what the account tests set up through the stand-in. */
final class Ui {
    private Ui() {
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** Taps and checks the screen the tap opens. */
    static void opens(Activity a, int id, Class<?> screen) {
        tap(a, id);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** The stand-in's answer to a login. */
    static String login(String account, String password) {
        return StandIn.call("POST", "/v1/tokens", "type=1&account=" + account + "&password=" + password, null);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The toast of a tap that answers at once. */
    static String toastOf(Activity a, int id) {
        ShadowToast.reset();
        tap(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps and waits for the toast the stand-in's answer brings. */
    static String awaitToast(Activity a, int id) {
        return awaitToast(() -> tap(a, id));
    }

    /** Does what the user does and waits for the toast that follows. */
    static String awaitToast(Runnable action) {
        ShadowToast.reset();
        action.run();
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code on a screen with the shared code row; checks the toast and the first tick of the countdown. */
    static void requestCode(Activity a, String account, String seconds) {
        type(a, R.id.et_login_info, account);
        assertEquals("验证码已发送", awaitToast(a, R.id.iv_send_vidale_code));
        assertEquals(seconds, text(a, R.id.iv_send_vidale_code));
    }

    /** The shared form's checks in their order (account, password, its length, the repeat, the code); ends with code 000000. */
    static void checkForm(Activity a, int submit, String badAccount, String accountMsg, String account) {
        type(a, R.id.et_login_info, badAccount);
        assertEquals(accountMsg, toastOf(a, R.id.iv_send_vidale_code));
        assertEquals(accountMsg, toastOf(a, submit));
        type(a, R.id.et_login_info, account);
        assertEquals("密码不能为空", toastOf(a, submit));
        type(a, R.id.input_pass, "abc12");
        assertEquals("密码小于6位", toastOf(a, submit));
        type(a, R.id.input_pass, "abc123");
        type(a, R.id.inputsure_pass, "abc124");
        assertEquals("两次输入密码不一致", toastOf(a, submit));
        type(a, R.id.inputsure_pass, "abc123");
        assertEquals("请输入验证码", toastOf(a, submit));
        type(a, R.id.et_vlade_code, "000000");
    }

    /** Types six digits into a GridPasswordView as the keyboard does. */
    static void typeGrid(Activity a, int id, String digits) {
        ((EditText) a.findViewById(id).findViewById(R.id.et_gpv_input)).setText(digits);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String phone() {
        return "136" + (10000000 + (int) (Math.random() * 89999999));
    }

    /** A new account with real name 测试 and trade password 123456 (validate pass), signed in; returns its phone. */
    static String verifiedAccount() {
        String phone = StandIn.newAccount();
        String token = StandIn.token(phone, "abc123");
        StandIn.call("POST", "/v1/validations", "type=idcard&name=" + URLEncoder.encode("测试", StandardCharsets.UTF_8) + "&card=" + ID_CARD, token);
        StandIn.call("POST", "/v1/validations", "type=tradepassword&password=123456", token);
        StandIn.signIn(phone, "abc123");
        return phone;
    }

    static final String ID_CARD = "11010519491231002X";
}
