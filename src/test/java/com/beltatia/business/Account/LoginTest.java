/*
 * Drives the login screen and the forgot-password screen through the Ui helpers while StandIn
 * answers their requests, then checks toasts, stored preferences and started screens. Each test
 * starts StandIn, drops OkHttpUtil's header token and opens a fresh login screen, so every test
 * begins signed out on that screen. Checks that need StandIn's answer wait with StandIn.idleUntil
 * or Ui.awaitToast; checks the screen makes by itself read the toast at once with Ui.toastOf.
 */
package com.beltatia.business.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.beltatia.business.Activity.Acitivity_ForgetPass;
import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.HomeActivity;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.R;
import com.beltatia.business.StandIn;
import com.beltatia.business.Screens;
import com.beltatia.business.Tools.SPStorage;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity_Login and Acitivity_ForgetPass (jobs 3 and 6). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    private Activity login;

    @Before
    public void openLogin() {
        StandIn.start();
        // Clears the header token first, so requests from the new screen go out without one.
        OkHttpUtil.removeHeadToken();
        login = Screens.open(Ui.intent(Activity_Login.class));
    }

    private void typeLogin(String account, String password) {
        Ui.type(login, R.id.et_login_info, account);
        Ui.type(login, R.id.password, password);
    }

    @Test
    public void rightPasswordGetsTokenAndProfileSetsAliasAndOpensHome() {
        typeLogin("13800000002", "abc123");
        Ui.tap(login, R.id.tv_login);
        // Login, profile fetch and the start of HomeActivity finish asynchronously; the login
        // screen finishing marks the end of that chain.
        StandIn.idleUntil(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SPStorage sps = new SPStorage(login);
        // The saved token must open the profile of the account that was typed, not merely be
        // non-empty.
        assertTrue(StandIn.call("GET", "/v1/users/my?type=info", "", sps.getTOKEN()).contains("\"account\":\"13800000002\""));
        assertEquals("2", sps.getUserId());
        assertEquals("李四", sps.getName());
        assertEquals("B00002", sps.getCODE());
        // The push alias is set after the profile arrives; the success flag in JupshConfig shows
        // it was stored, and the alias equals the user id, 2.
        StandIn.idleUntil(() -> login.getSharedPreferences("JupshConfig", Context.MODE_PRIVATE).getBoolean("success", false));
        assertEquals("2", JPushInterface.getLastAlias());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        // Nothing typed yet: the account check comes first and answers without a request, so
        // toastOf reads the toast at once.
        assertEquals("账号不能为空", Ui.toastOf(login, R.id.tv_login));
        typeLogin("13800000002", "");
        assertEquals("密码不能为空", Ui.toastOf(login, R.id.tv_login));
        typeLogin("13800000002", "wrong1");
        // A wrong password needs StandIn's answer, hence awaitToast; afterwards the loading dialog
        // is closed, no screen opens and the token stays empty.
        assertEquals("账号或密码错误", Ui.awaitToast(login, R.id.tv_login));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", new SPStorage(login).getTOKEN());
    }

    private Activity openForgetPass() {
        Ui.tap(login, R.id.tv_forget_pass);
        Activity forget = Screens.next(login);
        assertEquals(Acitivity_ForgetPass.class, forget.getClass());
        return forget;
    }

    @Test
    public void forgotPasswordIsResetWithACode() {
        // A fresh account, so resetting its password leaves the fixed account 13800000002
        // unchanged for the other tests.
        String phone = StandIn.newAccount();
        Activity forget = openForgetPass();
        Ui.requestCode(forget, phone, "59秒");
        Ui.type(forget, R.id.input_pass, "new456");
        Ui.type(forget, R.id.inputsure_pass, "new456");
        Ui.type(forget, R.id.et_vlade_code, StandIn.inboxCode(phone));
        assertEquals("密码已重置", Ui.awaitToast(forget, R.id.tv_findback_pass));
        assertTrue(forget.isFinishing());
        // After the reset the old password abc123 is refused, while new456 logs in through the
        // screen below.
        assertTrue(Ui.login(phone, "abc123").contains("账号或密码错误"));
        typeLogin(phone, "new456");
        Ui.tap(login, R.id.tv_login);
        StandIn.idleUntil(login::isFinishing);
    }

    @Test
    public void forgotPasswordChecksTheFormInOrder() {
        Activity forget = openForgetPass();
        // Ends with a ten-digit number refused and 13900000009 typed with code 000000; the send
        // button then reports that number as not registered and stays usable.
        Ui.checkForm(forget, R.id.tv_findback_pass, "1380000000", "请输入正确的手机号", "13900000009");
        assertEquals("该账号未注册", Ui.awaitToast(forget, R.id.iv_send_vidale_code));
        assertTrue(forget.findViewById(R.id.iv_send_vidale_code).isClickable());
        // Switching to email changes the hint and the check: the phone number still in the field
        // is not a valid email.
        Ui.tap(forget, R.id.rb_email_getpass);
        assertEquals("请输入邮箱", ((EditText) forget.findViewById(R.id.et_login_info)).getHint().toString());
        assertEquals("请输入有效的邮箱", Ui.toastOf(forget, R.id.tv_findback_pass));
        Ui.type(forget, R.id.et_login_info, "user@example.com");
        // With a valid address the form reaches StandIn, which refuses code 000000.
        assertEquals("验证码错误", Ui.awaitToast(forget, R.id.tv_findback_pass));
        assertFalse(forget.isFinishing());
    }
}
