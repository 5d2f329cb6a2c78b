/*
 * Robolectric tests that drive the account screens end to end. Each test opens an activity with
 * Screens.open, types and taps through the Ui helpers, and checks toasts, started intents and
 * on-screen text. Several tests then check the result directly, by logging in again or by calling
 * endpoints through StandIn.call, so a change passes only when the new value is accepted and the
 * old one refused. StandIn.start() and the status reset run before each test, and StandIn.settle()
 * runs after it.
 */
package com.beltatia.business.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_CountSalef;
import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.Activity_RechargeGet;
import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.Activity_UpdateLongInfo;
import com.beltatia.business.Activity.Activity_UpdateLongPass;
import com.beltatia.business.Activity.Activity_UpdateSellBuyPass;
import com.beltatia.business.Activity.FragmentMine.MyAccountActivity;
import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.Activity.UserAuth.WithdrawalsAuthActivity;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MyAccountActivity, Activity_CountSalef and the screens that change the login account and the passwords (jobs 8-12). */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    @Before
    public void startStandIn() {
        StandIn.start();
        // Both statuses are static fields on App, so they are set back to pass here; otherwise a
        // test that changes them would carry over into later tests.
        App.accountStatus = AccountStatus.pass;
        App.idcardStatus = AccountStatus.pass;
    }

    @Test
    public void myAccountShowsTheCodeOpensEntriesByStatusAndLogsOut() {
        StandIn.signIn("13800000002", "abc123");
        Activity account = Screens.open(Ui.intent(MyAccountActivity.class));
        assertEquals("B00002", Ui.text(account, R.id.tv_my_id));
        Ui.opens(account, R.id.rl_recharge_money, Activity_RechargeMoney.class);
        Ui.opens(account, R.id.rl_get_money, Activity_RechargeGet.class);
        Ui.opens(account, R.id.rl_safe, Activity_CountSalef.class);
        // With account status wait and ID card status fail, recharge must redirect to
        // RechargeAuthActivity with openRecharge true, and withdrawal to WithdrawalsAuthActivity,
        // each with its own toast.
        App.accountStatus = AccountStatus.wait;
        App.idcardStatus = AccountStatus.fail;
        assertEquals("请先通过认证", Ui.toastOf(account, R.id.rl_recharge_money));
        Intent auth = shadowOf(account).getNextStartedActivity();
        assertEquals(RechargeAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue(auth.getBooleanExtra("openRecharge", false));
        assertEquals("请先提交身份证照片", Ui.toastOf(account, R.id.rl_get_money));
        assertEquals(WithdrawalsAuthActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        // Logout goes through a confirm dialog. Confirming must open login, finish this screen and
        // empty the stored token, so a later getMyInfo fails with 401.
        Ui.tap(account, R.id.rl_re_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出？", ((TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity_Login.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertEquals("", new SPStorage(account).getTOKEN());
        StandIn.Answer info = new StandIn.Answer();
        HttpUrlConnecttion.getMyInfo(info);
        assertEquals("401", info.await().fail);
    }

    @Test
    public void safetyShowsTheMaskedAccountAndStatusAndOpensTheChangesItAllows() {
        StandIn.signIn("user@example.com", "abc123");
        Activity safety = Screens.open(Ui.intent(Activity_CountSalef.class));
        assertEquals("us****@example.com", Ui.text(safety, R.id.tv_phone_emal));
        assertEquals("已认证", Ui.text(safety, R.id.tv_isvaluce));
        Ui.opens(safety, R.id.rl_itme2, Activity_UpdateLongInfo.class);
        Ui.opens(safety, R.id.rl_itme3, Activity_UpdateLongPass.class);
        Ui.opens(safety, R.id.rl_itme4, Activity_UpdateSellBuyPass.class);
        // Each pair is an AccountStatus name and the label expected for it. For every status other
        // than pass, the trade password entry only shows a toast and starts no activity.
        String[][] states = {{"wait", "未认证"}, {"checking", "认证中"}, {"fail", "认证未通过"}};
        for (String[] state : states) {
            App.accountStatus = AccountStatus.valueOf(state[0]);
            Activity other = Screens.open(Ui.intent(Activity_CountSalef.class));
            assertEquals(state[1], Ui.text(other, R.id.tv_isvaluce));
            assertEquals("认证通过后修改", Ui.toastOf(other, R.id.rl_itme4));
            assertNull(shadowOf(other).getNextStartedActivity());
        }
    }

    @Test
    public void loginPhoneIsChangedWithACodeAndLogsIn() {
        String old = StandIn.newAccount();
        StandIn.signIn(old, "abc123");
        Activity change = Screens.open(Ui.intent(Activity_UpdateLongInfo.class));
        String phone = Ui.phone();
        Ui.requestCode(change, phone, "59秒");
        Ui.type(change, R.id.et_vlade_code, StandIn.inboxCode(phone));
        Ui.tap(change, R.id.tv_findback_pass);
        StandIn.idleUntil(change::isFinishing);
        assertEquals(120, shadowOf(change).getResultCode());
        assertEquals(phone, new SPStorage(change).getACCOUNT());
        // The new phone must log in and the old one must fail, so the change is checked from both
        // sides.
        assertTrue(Ui.login(phone, "abc123").contains("token"));
        assertTrue(Ui.login(old, "abc123").contains("账号或密码错误"));
    }

    @Test
    public void loginEmailIsChangedWithACodeAfterTheChecks() {
        String phone = StandIn.newAccount();
        StandIn.signIn(phone, "abc123");
        Activity change = Screens.open(Ui.intent(Activity_UpdateLongInfo.class));
        // A 10-digit number must fail the format check; 13800000001 must be refused as already
        // registered, and the send button must stay clickable afterwards.
        Ui.type(change, R.id.et_login_info, "1380000000");
        assertEquals("请输入正确的手机号", Ui.toastOf(change, R.id.iv_send_vidale_code));
        Ui.type(change, R.id.et_login_info, "13800000001");
        assertEquals("该账号已注册", Ui.awaitToast(change, R.id.iv_send_vidale_code));
        assertTrue(change.findViewById(R.id.iv_send_vidale_code).isClickable());
        // Switching to email changes both the hint and the format rule, so example.com, which has
        // no @, is rejected.
        Ui.tap(change, R.id.rb_email_getpass);
        assertEquals("请输入新的邮箱", ((EditText) change.findViewById(R.id.et_login_info)).getHint().toString());
        Ui.type(change, R.id.et_login_info, "example.com");
        assertEquals("请输入有效的邮箱", Ui.toastOf(change, R.id.iv_send_vidale_code));
        String email = "m" + phone + "@example.com";
        Ui.requestCode(change, email, "299秒");
        assertEquals("请输入验证码", Ui.toastOf(change, R.id.tv_findback_pass));
        Ui.type(change, R.id.et_vlade_code, StandIn.inboxCode(email));
        Ui.tap(change, R.id.tv_findback_pass);
        StandIn.idleUntil(change::isFinishing);
        assertEquals(email, new SPStorage(change).getACCOUNT());
        assertTrue(Ui.login(email, "abc123").contains("token"));
    }

    @Test
    public void loginPasswordIsChangedAfterTheChecksAndTheOldOne() {
        String phone = StandIn.newAccount();
        StandIn.signIn(phone, "abc123");
        Activity change = Screens.open(Ui.intent(Activity_UpdateLongPass.class));
        // The local checks come in this order: old password, a new password of at least six
        // characters, then a matching confirmation. Only after that is a wrong old password
        // (abc124) reported with 原密码错误, and the screen stays open.
        Ui.type(change, R.id.et_old_pass, "abc12");
        assertEquals("原始密码不正确", Ui.toastOf(change, R.id.tv_sure));
        Ui.type(change, R.id.et_old_pass, "abc124");
        Ui.type(change, R.id.et_new_pass, "new45");
        assertEquals("密码长度至少6位", Ui.toastOf(change, R.id.tv_sure));
        Ui.type(change, R.id.et_new_pass, "new456");
        Ui.type(change, R.id.et_surenew_pass, "new457");
        assertEquals("两次密码输入不一致", Ui.toastOf(change, R.id.tv_sure));
        Ui.type(change, R.id.et_surenew_pass, "new456");
        assertEquals("原密码错误", Ui.awaitToast(change, R.id.tv_sure));
        assertFalse(change.isFinishing());
        Ui.type(change, R.id.et_old_pass, "abc123");
        Ui.tap(change, R.id.tv_sure);
        StandIn.idleUntil(change::isFinishing);
        assertTrue(Ui.login(phone, "new456").contains("token"));
        assertTrue(Ui.login(phone, "abc123").contains("账号或密码错误"));
    }

    private static String buy(String token, String password) {
        return StandIn.call("POST", "/v1/buyorders", "fund=1&money=5000&password=" + password, token);
    }

    @Test
    public void tradePasswordIsChangedAfterTheOldOneAndBuyingTakesTheNew() {
        String phone = Ui.verifiedAccount();
        Activity change = Screens.open(Ui.intent(Activity_UpdateSellBuyPass.class));
        // 111111 must be refused and 123456 accepted as the current trade password, after which
        // the label asks for the new one.
        assertEquals("交易密码错误", Ui.awaitToast(() -> Ui.typeGrid(change, R.id.gpv_normail_once, "111111")));
        Ui.typeGrid(change, R.id.gpv_normail_once, "123456");
        StandIn.idleUntil(() -> Ui.text(change, R.id.tv_agopass).contains("新"));
        assertTrue(change.findViewById(R.id.ll_viewcontrol1).isShown());
        Ui.typeGrid(change, R.id.gpv_normail_once, "654321");
        // A mismatched second entry is refused, and the first grid has to be typed again before
        // the matching pair is accepted.
        assertEquals("两次输入不一致", Ui.awaitToast(() -> Ui.typeGrid(change, R.id.gpv_normail_twice, "654320")));
        Ui.typeGrid(change, R.id.gpv_normail_once, "654321");
        assertEquals("交易密码已修改", Ui.awaitToast(() -> Ui.typeGrid(change, R.id.gpv_normail_twice, "654321")));
        assertTrue(change.isFinishing());
        String token = StandIn.token(phone, "abc123");
        // The old password must now fail the password check, while the new one gets past it and
        // stops at 余额不足 on the 5000 order.
        assertTrue(buy(token, "123456").contains("交易密码错误"));
        assertTrue(buy(token, "654321").contains("余额不足"));
    }

    @Test
    public void tradePasswordIsChangedAfterNameAndIdNumber() {
        String phone = Ui.verifiedAccount();
        Activity change = Screens.open(Ui.intent(Activity_UpdateSellBuyPass.class));
        // This path checks name and ID number instead of the old trade password, in this order:
        // empty name, invalid ID number, then a wrong name with a valid ID, which must be refused.
        Ui.tap(change, R.id.rl_title2);
        assertTrue(change.findViewById(R.id.rl_controler2).isShown());
        assertEquals("请填写姓名", Ui.toastOf(change, R.id.tv_sure1));
        Ui.type(change, R.id.et_realy_name, "测试");
        Ui.type(change, R.id.et_realy_idcard, "110105194912310021");
        assertEquals("请输入有效的证件号", Ui.toastOf(change, R.id.tv_sure1));
        Ui.type(change, R.id.et_realy_name, "别人");
        Ui.type(change, R.id.et_realy_idcard, Ui.ID_CARD);
        assertEquals("姓名或身份证号错误", Ui.awaitToast(change, R.id.tv_sure1));
        Ui.type(change, R.id.et_realy_name, "测试");
        Ui.tap(change, R.id.tv_sure1);
        StandIn.idleUntil(() -> Ui.text(change, R.id.tv_agopass).contains("新"));
        assertTrue(change.findViewById(R.id.ll_titile_control).isShown());
        Ui.typeGrid(change, R.id.gpv_normail_once, "246810");
        Ui.typeGrid(change, R.id.gpv_normail_twice, "246810");
        StandIn.idleUntil(change::isFinishing);
        // Here the new password is confirmed directly through /v1/checks instead of through a buy
        // order.
        assertTrue(StandIn.call("POST", "/v1/checks", "type=tradepassword&tradepassword=246810", StandIn.token(phone, "abc123")).contains("验证通过"));
    }
}
