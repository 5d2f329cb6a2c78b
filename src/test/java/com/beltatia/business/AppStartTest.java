/*
 * Walks the two ways the app starts from its launcher intent, saving a picture of each screen
 * reached through Screens.show. A first start runs through the four guide pages and ends on the
 * login screen; a later start, with isFirstGo off and a token stored, shows the welcome for two
 * seconds and then HomeActivity with its bottom tabs.
 */
package com.beltatia.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launched from the manifest's launcher intent; each screen reached is printed and saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStartTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    private static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void firstStartShowsTheGuideThenLogin() throws Exception {
        Activity splash = Screens.open(launcher());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.vip_show);
        int[] images = {R.id.img1, R.id.img2, R.id.img3};
        // Tapping the image on page n moves the pager to n + 1; after page 0's img1 the current
        // item is 1.
        for (int page = 0; page < 3; page++) {
            Screens.show(splash, "guide" + (page + 1));
            splash.findViewById(images[page]).performClick();
            assertEquals(page + 1, pager.getCurrentItem());
        }
        Screens.show(splash, "guide4");
        // The last page leaves the guide on ACTION_UP; with no sign-in in this test the login
        // screen follows.
        splash.findViewById(R.id.img4).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Activity login = Screens.next(splash);
        assertEquals(Activity_Login.class, login.getClass());
        Screens.show(login, "login");
    }

    @Test
    public void laterStartWithATokenWelcomesThenOpensHome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("config_admin", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstGo", false).commit();
        StandIn.signIn("13800000001", "abc123");
        Activity splash = Screens.open(launcher());
        Screens.show(splash, "welcome");
        // The welcome waits two seconds before opening the next screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity home = Screens.next(splash);
        assertEquals(HomeActivity.class, home.getClass());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tl_bottom);
        // Home has four bottom tabs, and 我的 is among the visible texts.
        assertEquals(4, tabs.getTabCount());
        Screens.show(home, "home");
        assertTrue(Screens.texts(home).contains("我的"));
    }
}
