/*
 * Launches the splash screen from the package's launcher intent against StandIn and covers what
 * follows it: leaving the guide by swiping past its last page, pressing back during the welcome,
 * and the welcome ad that is downloaded on one start and shown on the next. Tests that skip the
 * guide set isFirstGo to false in config_admin before launching, and StandIn.signIn stores a token
 * so the splash heads for HomeActivity.
 */
package com.beltatia.business.Account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.beltatia.business.Activity.HomeActivity;
import com.beltatia.business.R;
import com.beltatia.business.StandIn;
import com.beltatia.business.Screens;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity_Splash beyond AppStartTest: the guide left with a stored token, and the welcome ad (jobs 1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    @Before
    public void startStandIn() {
        StandIn.start();
    }

    private static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return Screens.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @Test
    public void swipingOffTheLastGuidePageWithATokenOpensHomeOnce() {
        // With a stored token the guide's exit leads to HomeActivity rather than login.
        StandIn.signIn("13800000001", "abc123");
        Activity splash = launch();
        ((ViewPager) splash.findViewById(R.id.vip_show)).setCurrentItem(3);
        View last = splash.findViewById(R.id.img4);
        // A leftward swipe: x falls by 40 per event, 200, 160, 120, then 80 on ACTION_UP.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            last.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 200 - 40 * i, 100, 0));
        }
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A second started screen would mean the swipe opened home twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheWelcomeOpensNoScreenAfterward() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config_admin", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstGo", false).commit();
        StandIn.signIn("13800000001", "abc123");
        Activity splash = launch();
        // Back comes before the welcome delay ends; two seconds, the delay the start test waits
        // out, then pass without any screen starting.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void welcomeSavesTheAdImageAndShowsItAtTheNextStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config_admin", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstGo", false).commit();
        // decodeFile gives null for a missing or broken file, as on a device
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The ad is saved here, under the external storage directory.
        String path = Environment.getExternalStorageDirectory() + "/beltatia/ad.jpg";
        Activity first = launch();
        ImageView welcome = (ImageView) first.findViewById(R.id.iv_welcome);
        // no ad saved yet: the bundled welcome image
        assertFalse(new File(path).exists());
        // A bitmap with no source path is the bundled image, not a decoded file.
        assertNull(shadowOf(((BitmapDrawable) welcome.getDrawable()).getBitmap()).getCreatedFromPath());
        // The first welcome fetches the ad and writes it; decodeFile gives non-null only once a
        // whole image is there.
        StandIn.idleUntil(() -> BitmapFactory.decodeFile(path) != null);

        // The second start finds the saved file and shows the bitmap decoded from that path.
        Activity next = launch();
        Bitmap shown = ((BitmapDrawable) ((ImageView) next.findViewById(R.id.iv_welcome)).getDrawable()).getBitmap();
        assertEquals(path, shadowOf(shown).getCreatedFromPath());
        // the stand-in's ad is a 16x16 picture
        assertEquals(16, shown.getWidth());
    }
}
