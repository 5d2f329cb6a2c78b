package com.beltatia.business.Account;

import android.app.Activity;

import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.Activity_Private;
import com.beltatia.business.Screens;
import com.beltatia.business.Tools.UnCeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The handler App installs for an uncaught error (job 13). */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void uncaughtErrorToastsAndClosesEveryOpenScreen() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(String.valueOf(handler), handler instanceof UnCeHandler);
        Activity login = Screens.open(Ui.intent(Activity_Login.class));
        Activity about = Screens.open(Ui.intent(Activity_Private.class));
        ShadowToast.reset();
        // sleeps 2 s for the toast, then closes the screens
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertEquals("程序出现异常,即将退出", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(about.isFinishing());
    }
}
