/*
 * Robolectric tests for HomeActivity: its bottom tabs, the account status it loads, the double
 * back press to exit, the redirect to login without a token, the version check and update
 * download, and the 首页 feed with its taps and lucky-money dialog. Once the feed has loaded
 * banners, fixed incomes and funds, it shows a LuckyMoneyDialog, so luckyMoney waits for that
 * dialog as the sign that loading is done. shown finds the open dialog that holds a given view,
 * and back sends a back key down straight to the activity. The version test switches StandIn's
 * version to 2 and back in a finally block, so later tests don't see an update.
 */
package com.beltatia.business.Home;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_Batch;
import com.beltatia.business.Activity.Activity_Invite;
import com.beltatia.business.Activity.Activity_Screen;
import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.Activity_WebView;
import com.beltatia.business.Activity.FixedIncomeFund.FxIncomeNewActivity;
import com.beltatia.business.Activity.FixedIncomeFund.FxIncomeOldActivity;
import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Activity.FundInfo.LuckyMoneyWebView_Activity;
import com.beltatia.business.Activity.HomeActivity;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.Dbdata.FileInfo;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.Service.DownloadService;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.FundInfo.LuckyMoneyDialog;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.beltatia.business.Home.Views.all;
import static com.beltatia.business.Home.Views.drag;
import static com.beltatia.business.Home.Views.next;
import static com.beltatia.business.Home.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen and its 首页 tab: tabs, status, update check, the feed, its taps and the lucky money. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @After
    public void settle() {
        StandIn.settle();
    }


    @Before
    public void setUp() {
        StandIn.start();
    }

    private static Activity openHome() {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The shown dialog holding the view id, or the lucky-money dialog for 0; null if none. */
    private static Dialog shown(int id) {
        // All shown dialogs are scanned and the last one that matches is kept, so the newest
        // matching dialog wins; id 0 selects by type because the lucky-money dialog is not looked
        // up by a view id.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && (id == 0 ? d instanceof LuckyMoneyDialog : d.findViewById(id) != null)) {
                found = d;
            }
        }
        return found;
    }

    /** The lucky-money dialog, which 张三 (no new-user product yet) gets at the end of the feed's chain. */
    private static Dialog luckyMoney() {
        // The dialog comes at the end of an asynchronous chain, so this waits for it and then
        // looks it up again to return it.
        StandIn.idleUntil(() -> shown(0) != null);
        return shown(0);
    }

    private static void back(Activity activity) {
        // Only a key-down event is sent, and it goes to onKeyDown directly rather than through
        // view dispatch.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void homeSwitchesTabsLoadsStatusAndLeavesOnSecondBack() {
        StandIn.signIn("user@example.com", "abc123");
        // Both statuses start as wait, so the later change to checking and pass shows they were
        // loaded after the screen opened.
        App.accountStatus = AccountStatus.wait;
        App.idcardStatus = AccountStatus.wait;
        Activity home = openHome();
        StandIn.idleUntil(() -> App.idcardStatus == AccountStatus.checking);
        assertEquals(AccountStatus.pass, App.accountStatus);

        TabLayout tabs = (TabLayout) home.findViewById(R.id.tl_bottom);
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_content);
        // Selecting a tab moves the pager to it; only the selected tab's custom view stays
        // enabled.
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(3).getCustomView().isEnabled());
        assertFalse(tabs.getTabAt(0).getCustomView().isEnabled());
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());

        // The first back press only toasts and leaves the activity open; the second finishes it.
        back(home);
        assertEquals("再按一次退出示例平台", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeWithoutTokenOpensLogin() {
        // Removing the stored values and the request header's token leaves HomeActivity with no
        // token, so it must start the login screen.
        new SPStorage(RuntimeEnvironment.getApplication()).removeAll();
        OkHttpUtil.removeHeadToken();
        next(openHome(), Activity_Login.class);
    }

    @Test
    public void newerVersionShowsTheDialogDownloadsFromTheStandInAndAsksToInstall() throws Exception {
        StandIn.signIn("13800000001", "abc123");
        // the stand-in's version is the app's: the feed loads, no dialog, no download
        openHome();
        // Waiting for the lucky money means the feed has finished, so the missing download dialog
        // and the missing service are checked only after the version check had its chance to run.
        luckyMoney();
        assertNull(shown(R.id.pb_progress));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        StandIn.call("POST", "/stub/version", "version=2", null);
        try {
            Activity home = openHome();
            StandIn.idleUntil(() -> shown(R.id.pb_progress) != null);
            Dialog download = shown(R.id.pb_progress);
            // Robolectric records the service start without running it; the test builds
            // DownloadService from that same intent and runs startCommand itself.
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(StandIn.start() + "/download/android/app_update.apk",
                    ((FileInfo) start.getSerializableExtra("fileInfo")).getUrl());

            List<Integer> progress = new ArrayList<>();
            // The receiver collects the finished value of each ACTION_UPDATE broadcast; the last
            // one must be 100.
            RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    progress.add(intent.getIntExtra("finished", -1));
                }
            }, new IntentFilter("ACTION_UPDATE"));
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            StandIn.idleUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));

            assertFalse(download.isShowing());
            assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
            // The finished download closes the dialog, starts an ACTION_VIEW with the APK MIME
            // type on the file under DOWNLOAD_PATH, and finishes the home screen.
            Intent install = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            assertEquals(DownloadService.DOWNLOAD_PATH + "app_update.apk", apk.getPath());
            assertTrue(new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").startsWith("stand-in update package, version 2"));
            assertTrue(home.isFinishing());
        } finally {
            StandIn.call("POST", "/stub/version", "version=1", null);
        }
    }

    @Test
    public void indexShowsBannersIncomesFundsAndLuckyMoneyAndReloadsOnPull() {
        StandIn.signIn("13800000001", "abc123");
        Activity home = openHome();
        Dialog dialog = luckyMoney();
        View list = home.findViewById(R.id.rcv_index);
        // There are five banner pages, the same five that indexTapsOpenTheirScreens walks through.
        assertEquals(5, ((ViewPager) all(list, R.id.vip_show).get(0)).getAdapter().getCount());
        assertEquals(List.of("新手标", "随心宝"), texts(list, R.id.tv_describe));
        assertEquals(List.of("8.00%", "5.00%"), texts(list, R.id.tv_rate));
        assertEquals(List.of("远景美国增长基金", "北辰美国价值基金", "蓝海新兴市场基金", "恒信中国机遇基金",
                "长桥环球收益基金", "金橡树环球消费基金"), texts(list, R.id.tv_titile));
        assertEquals(2, all(list, R.id.riv_safety_bg).size());

        // a pull runs the whole chain again, which ends with the dialog again; the header asks to
        // let go only past the refresh line
        dialog.dismiss();
        // Two seconds of main-looper time are run before the drag, as before every pull in these
        // tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PtrFrameLayout ptr = (PtrFrameLayout) home.findViewById(R.id.ptr_rcv);
        TextView hint = (TextView) ptr.getHeaderView().findViewById(R.id.xlistview_header_hint_textview);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 250 and moves from 270 to 700 in steps of 20. At 290, 40 px
        // into the pull, the hint still reads 下拉刷新; at 700, 450 px, it reads 松开刷新数据, and lifting
        // there starts the refresh.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        for (int y = 270; y <= 700; y += 20) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            if (y == 290) {
                assertEquals("下拉刷新", hint.getText().toString());
            }
        }
        assertEquals("松开刷新数据", hint.getText().toString());
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 750, MotionEvent.ACTION_UP, 100, 700, 0));
        // The refresh repeats the whole load chain, so the dismissed dialog shows again.
        StandIn.idleUntil(dialog::isShowing);
    }

    @Test
    public void aFailedRequestOfTheFeedShowsItsToastAndEndsThePull() {
        StandIn.signIn("13800000001", "abc123");
        // the funds fail at the first load: the banners that came still show
        StandIn.failNext("/v1/funds", "type=head");
        Activity home = openHome();
        StandIn.idleUntil(() -> "网络异常,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, ((ViewPager) all(home.findViewById(R.id.rcv_index), R.id.vip_show).get(0)).getAdapter().getCount());
        PtrFrameLayout ptr = (PtrFrameLayout) home.findViewById(R.id.ptr_rcv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // One successful pull, ending with the dialog, comes before the loop so that each failure
        // starts from a fully loaded feed.
        drag(ptr, 250, 700);
        luckyMoney().dismiss();
        // Each of the three feed requests fails once in turn; each pull must show the network
        // toast and still end refreshing.
        for (String[] request : new String[][]{{"/v1/banners", ""}, {"/v1/fixedincomes", ""}, {"/v1/funds", "type=head"}}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            StandIn.failNext(request[0], request[1]);
            // The toast is reset so that the wait below sees the new toast and not the one from
            // the earlier failure.
            ShadowToast.reset();
            drag(ptr, 250, 700);
            // Checked right after the drag to show that the gesture did start a refresh before the
            // failure ends it.
            assertTrue(request[0], ptr.isRefreshing());
            StandIn.idleUntil(() -> "网络异常,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            // the header closes after its minimum loading time, on the real clock
            StandIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return !ptr.isRefreshing();
            });
        }
    }

    @Test
    public void indexTapsOpenTheirScreens() {
        StandIn.signIn("13800000001", "abc123");
        Activity home = openHome();
        luckyMoney().dismiss();
        View list = home.findViewById(R.id.rcv_index);

        ViewPager banners = (ViewPager) all(list, R.id.vip_show).get(0);
        // A drag with no distance acts as a tap on the current page. setCurrentItem without smooth
        // scrolling makes each later tap land on pages 1 to 4 at once: invite, lucky money, safety
        // web page, batch "4" and screen "5".
        drag(banners, 10, 10);
        next(home, Activity_Invite.class);
        banners.setCurrentItem(1, false);
        drag(banners, 10, 10);
        next(home, LuckyMoneyWebView_Activity.class);
        banners.setCurrentItem(2, false);
        drag(banners, 10, 10);
        Intent web = next(home, Activity_WebView.class);
        assertEquals("安全保障", web.getStringExtra("title"));
        assertEquals(StandIn.start() + "/page/safety", web.getStringExtra("url"));
        banners.setCurrentItem(3, false);
        drag(banners, 10, 10);
        assertEquals("4", next(home, Activity_Batch.class).getStringExtra("id"));
        banners.setCurrentItem(4, false);
        drag(banners, 10, 10);
        Intent screen = next(home, Activity_Screen.class);
        assertEquals("稳健收益精选", screen.getStringExtra("title"));
        assertEquals("5", screen.getStringExtra("id"));

        // Fixed-income row 0 opens the new-product screen and row 1 opens the old one.
        all(list, R.id.rl_rootview).get(0).performClick();
        next(home, FxIncomeNewActivity.class);
        all(list, R.id.rl_rootview).get(1).performClick();
        next(home, FxIncomeOldActivity.class);

        // The second safety image opens the web screen with the title and URL held in App.
        all(list, R.id.riv_safety_bg).get(1).performClick();
        Intent safety = next(home, Activity_WebView.class);
        assertEquals(App.SafetyTitle, safety.getStringExtra("title"));
        assertEquals(App.SafetyUrl, safety.getStringExtra("url"));

        // The fund tap passes the whole list of six and the tapped position, 2.
        all(list, R.id.fl_goto_detatil).get(2).performClick();
        Intent fund = next(home, FundsDetailsActivity.class);
        assertEquals(2, fund.getIntExtra("position", -1));
        assertEquals(6, ((List<?>) fund.getSerializableExtra("fundslist")).size());
    }

    @Test
    public void luckyMoneyOpensToItsPageWhichDialsAndOffersTheNewProduct() {
        StandIn.signIn("13800000001", "abc123");
        Activity home = openHome();
        Dialog dialog = luckyMoney();
        dialog.findViewById(R.id.iv_lucky_money_front).performClick();
        // Four seconds of looper time pass between the front tap and the back tap; the back tap
        // closes the dialog and starts the lucky-money page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        dialog.findViewById(R.id.iv_lucky_money_back).performClick();
        assertFalse(dialog.isShowing());
        Activity page = Screens.open(next(home, LuckyMoneyWebView_Activity.class));

        assertTrue(Screens.texts(page).contains("红包"));
        // The page adds its WebView as the container's first child; that view must have loaded
        // App.LuckyMoneyUrl.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.rl_wb_container)).getChildAt(0);
        assertEquals(App.LuckyMoneyUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(StandIn.call("GET", "/page/hongbao", "", null).contains("href=\"tel:400-800-0000\""));
        // The served page holds a tel link, and handing that URL to the page's WebViewClient must
        // start an ACTION_VIEW carrying it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:400-800-0000");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getDataString());

        // The page's button goes to the new-user fixed-income product.
        page.findViewById(R.id.tv_luckymoney).performClick();
        next(page, FxIncomeNewActivity.class);
    }
}
