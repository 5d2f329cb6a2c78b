package com.beltatia.business.Account;

import android.app.Activity;
import android.os.Looper;

import com.beltatia.business.StandIn;
import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.Activity_Private;
import com.beltatia.business.Screens;
import com.beltatia.business.Tools.UnCeHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The handler App installs for an uncaught error (job 13). */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    /** The handler's toast thread loops until the process ends; a test JVM lives on, so its looper is stopped. */
    @After
    public void stopTheToastThread() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                looper.quit();
            }
        }
    }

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
