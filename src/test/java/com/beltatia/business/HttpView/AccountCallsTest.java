/*
 * Robolectric tests of the HttpUrlConnecttion account calls, run against StandIn. Each call
 * reports into an Answer, and await() returns it with either success or fail filled in. register()
 * asks for a code and registers with the one StandIn.inboxCode returns. Its token is then put into
 * the OkHttpUtil header so getMyInfo can succeed.
 */
package com.beltatia.business.HttpView;

import com.beltatia.business.StandIn;
import com.beltatia.business.StandIn.Answer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    /**
     * A new eleven-digit "139" number for each test instance, so every test registers a fresh
     * account.
     */
    private final String phone = "139" + (10000000 + (int) (Math.random() * 89999999));

    @Before
    public void startStandIn() {
        StandIn.start();
        // Drops any header token left from an earlier test; infoWithoutTokenFailsWith401 depends
        // on this.
        OkHttpUtil.removeHeadToken();
    }

    private Answer register() {
        Answer code = new Answer();
        HttpUrlConnecttion.getVerifyCodeReg(phone, code);
        assertNull(code.await().fail);
        Answer reg = new Answer();
        // The empty fourth argument registers without an invite code.
        HttpUrlConnecttion.doPhoneRegister(phone, "abc123", StandIn.inboxCode(phone), "", reg);
        return reg.await();
    }

    @Test
    public void registeredAccountLogsInAndReadsItsInfo() {
        assertTrue(register().success.contains("注册成功"));
        Answer token = new Answer();
        HttpUrlConnecttion.getTokens(phone, "abc123", token);
        // Pulls the token value out of the JSON text with a regex, for example {"token":"x1"}
        // gives x1.
        String value = token.await().success.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        OkHttpUtil.addHeadToken(value, "1");
        Answer info = new Answer();
        HttpUrlConnecttion.getMyInfo(info);
        assertTrue(info.await().success, info.success.contains("\"account\":\"" + phone + "\""));
    }

    @Test
    public void wrongCodeAndWrongPasswordAreRefusedWithTheStandInsMessage() {
        Answer reg = new Answer();
        HttpUrlConnecttion.doPhoneRegister(phone, "abc123", "000000", "", reg);
        assertTrue(reg.await().fail, reg.fail.contains("验证码错误"));
        // register() is called only after the failed attempt, so the wrong-password case below
        // runs against an existing account.
        register();
        Answer token = new Answer();
        HttpUrlConnecttion.getTokens(phone, "wrong1", token);
        assertTrue(token.await().fail, token.fail.contains("账号或密码错误"));
    }

    @Test
    public void infoWithoutTokenFailsWith401() {
        Answer info = new Answer();
        HttpUrlConnecttion.getMyInfo(info);
        // With no header token, fail carries the bare status "401".
        assertEquals("401", info.await().fail);
    }
}
