/*
 * Exercises registration by phone and by email and the terms page they link to, each screen
 * reached the way a user reaches it from the login screen. Each test starts StandIn and clears
 * OkHttpUtil's header token first. The register helper completes a form and proves the account
 * works by fetching a token with the new password; checkForm walks the shared form checks and adds
 * the terms-agreement check that only these screens have.
 */
package com.beltatia.business.Account;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.beltatia.business.Activity.Activity_Email;
import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.Activity_Private;
import com.beltatia.business.Activity.Activity_Regigst;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.R;
import com.beltatia.business.StandIn;
import com.beltatia.business.Screens;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity_Regigst, Activity_Email and the terms page they open (jobs 4, 5 and 7). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    @Before
    public void startStandIn() {
        // start also returns StandIn's base URL, which the terms test compares with the loaded
        // page.
        StandIn.start();
        OkHttpUtil.removeHeadToken();
    }

    /** Activity_Regigst as the login screen's "注册账号" opens it. */
    private Activity openRegister() {
        Activity login = Screens.open(Ui.intent(Activity_Login.class));
        Ui.tap(login, R.id.tv_regist_count);
        Activity register = Screens.next(login);
        assertEquals(Activity_Regigst.class, register.getClass());
        return register;
    }

    private Activity openEmail() {
        Activity register = openRegister();
        // The no-phone link finishes the phone form and opens Activity_Email in its place.
        Ui.tap(register, R.id.no_phnoe_inmyword);
        assertTrue(register.isFinishing());
        Activity email = Screens.next(register);
        assertEquals(Activity_Email.class, email.getClass());
        return email;
    }

    /** Fills the rest of the form with password abc123 and the code the account received, agrees, registers. */
    private void register(Activity screen, String account) {
        Ui.type(screen, R.id.input_pass, "abc123");
        Ui.type(screen, R.id.inputsure_pass, "abc123");
        Ui.type(screen, R.id.et_vlade_code, StandIn.inboxCode(account));
        Ui.tap(screen, R.id.tv_agree);
        assertEquals("注册成功", Ui.awaitToast(screen, R.id.tv_regist_count));
        assertTrue(screen.isFinishing());
        // A token answer without a msg field is taken to mean the new account accepts abc123.
        assertFalse(StandIn.token(account, "abc123").contains("msg"));
    }

    @Test
    public void phoneRegistrationWithAnSmsCodeThenLogsIn() {
        Activity register = openRegister();
        String phone = Ui.phone();
        Ui.requestCode(register, phone, "59秒");
        // The phone countdown starts at 59秒; waiting for 58秒 shows it keeps ticking.
        StandIn.idleUntil(() -> "58秒".equals(Ui.text(register, R.id.iv_send_vidale_code)));
        register(register, phone);
    }

    @Test
    public void emailRegistrationWithAMailedCodeThenLogsIn() {
        Activity email = openEmail();
        // A random phone number inside the address makes it unlikely that the address is already
        // registered.
        String address = "u" + Ui.phone() + "@example.com";
        // The email countdown starts at 299秒, longer than the phone's.
        Ui.requestCode(email, address, "299秒");
        register(email, address);
    }

    private void checkForm(Activity screen, String badAccount, String accountMsg, String account) {
        Ui.checkForm(screen, R.id.tv_regist_count, badAccount, accountMsg, account);
        // After all shared checks pass, an unagreed form is still refused; agreeing then sends
        // code 000000, which StandIn rejects.
        assertEquals("同意服务条款才能注册", Ui.toastOf(screen, R.id.tv_regist_count));
        Ui.tap(screen, R.id.tv_agree);
        assertEquals("验证码错误", Ui.awaitToast(screen, R.id.tv_regist_count));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void phoneFormChecksAndATakenNumber() {
        Activity register = openRegister();
        checkForm(register, "12345678901", "请输入正确的手机号", Ui.phone());
        // 13800000001 already exists, so asking for a code is refused, and the button keeps its
        // label and stays clickable with no countdown started.
        Ui.type(register, R.id.et_login_info, "13800000001");
        assertEquals("该账号已注册", Ui.awaitToast(register, R.id.iv_send_vidale_code));
        assertTrue(register.findViewById(R.id.iv_send_vidale_code).isClickable());
        assertEquals("获取验证码", Ui.text(register, R.id.iv_send_vidale_code));
    }

    @Test
    public void emailFormChecks() {
        // An address without @ fails the email format check.
        checkForm(openEmail(), "user.example.com", "请输入有效的邮箱", "n" + Ui.phone() + "@example.com");
    }

    @Test
    public void termsLinkLoadsTheTermsArticleThroughTheServerSetting() {
        Activity register = openRegister();
        // The terms checkbox opens the page on ACTION_DOWN, so a touch, not a click, is sent.
        Ui.touch(register.findViewById(R.id.ch_tiaokuan), MotionEvent.ACTION_DOWN);
        Intent intent = shadowOf(register).getNextStartedActivity();
        // where=regist makes Activity_Private show the terms.
        assertEquals("regist", intent.getStringExtra("where"));
        Activity terms = Screens.open(intent);
        assertEquals(Activity_Private.class, terms.getClass());
        assertEquals("服务条款", Ui.text(terms, R.id.tv_titile));
        String url = shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl();
        // a page that comes over plain http runs no script
        assertFalse(((WebView) terms.findViewById(R.id.web_view)).getSettings().getJavaScriptEnabled());
        // The page address is StandIn's base URL plus the article path with id=2, and StandIn
        // serves the terms article at that path.
        assertEquals(StandIn.start() + "/portal/index.php/home/Web/article/?id=2", url);
        assertTrue(StandIn.call("GET", url.substring(StandIn.start().length()), "", null).contains("<title>服务条款"));
    }
}
