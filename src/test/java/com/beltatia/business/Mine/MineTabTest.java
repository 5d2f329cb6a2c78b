/*
 * Robolectric tests of Fragment_Mine inside HomeActivity: the money summary, the entry rows, the
 * unread badge, and the checks in front of withdrawal and recharge. openMineTab builds
 * HomeActivity, selects tab 3, finds the fragment's view and waits for the summary. The home and
 * mine fields it sets are used by text, tap, resumeUntil and closeHome, so each test calls it
 * before anything else. App.accountStatus and App.idcardStatus are static statuses the tab reloads
 * on resume, and tests wait on them after changing the account through StandIn.
 */
package com.beltatia.business.Mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_MyAllrecords;
import com.beltatia.business.Activity.Activity_MyNowMoney;
import com.beltatia.business.Activity.Activity_Myrevenue;
import com.beltatia.business.Activity.Activity_NewsIndex;
import com.beltatia.business.Activity.Activity_RechargeGet;
import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.FixedIncomeFund.InvestmentsInfoActivity;
import com.beltatia.business.Activity.FragmentMine.MyAccountActivity;
import com.beltatia.business.Activity.HomeActivity;
import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.Activity.UserAuth.WithdrawalsAuthActivity;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.Fragment.Fragment_Mine;
import com.beltatia.business.R;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.JavaUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab (HomeActivity's tab 3): status, money and held funds, its entries, the badge, 提现 and 充值. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    /**
     * Set by openMineTab; closeHome uses it after each test.
     */
    private ActivityController<HomeActivity> home;
    /**
     * The Fragment_Mine root view, found among the attached fragments once tab 3 is selected.
     */
    private View mine;

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void closeHome() {
        // Runs the activity through pause, stop and destroy so its lifecycle ends before the next
        // test.
        home.pause().stop().destroy();
    }

    /** HomeActivity signed in, switched to tab 3, once the money summary has arrived. */
    private void openMineTab() {
        // Cleared so the tab's own status request fills it, not a value from an earlier test.
        App.accountStatus = null;
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        ((TabLayout) home.get().findViewById(R.id.tl_bottom)).getTabAt(3).select();
        // Selecting the tab attaches the fragment; its view is taken from whichever Fragment_Mine
        // the manager holds.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_Mine) {
                mine = f.getView();
            }
        }
        // $0.000 is the text before the summary arrives, so the wait ends when tv_money shows the
        // loaded, three-decimal total.
        StandIn.idleUntil(() -> !text(R.id.tv_money).equals("$0.000"));
        // Drains every Intent HomeActivity queued on start-up, so later MineUi.started calls see
        // only what a tap started.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // 首页自己打开的不算
        }
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private String tap(int id) {
        // Returns the started screen's class name, or null when the tap only showed a toast.
        mine.findViewById(id).performClick();
        return MineUi.started(home.get());
    }

    /** The tab reads the statuses again when it resumes. */
    private void resumeUntil(AccountStatus account, AccountStatus idcard) {
        // Pausing then resuming triggers the tab's refresh of both statuses.
        home.pause().resume();
        StandIn.idleUntil(() -> App.accountStatus == account && App.idcardStatus == idcard);
    }

    private void verify(String token) {
        // Real name plus trade password brings the account status to pass, but the ID-photo status
        // stays at wait.
        StandIn.call("POST", "/v1/validations/?type=idcard", "name=Li&card=" + MineUi.ID, token);
        StandIn.call("POST", "/v1/validations/?type=tradepassword", "password=123456", token);
        resumeUntil(AccountStatus.pass, AccountStatus.wait);
    }

    @Test
    public void tabShowsStatusMoneyAndHeldFundsAndOpensItsEntries() {
        // A preset account that, as the asserts show, already passes both checks.
        String token = StandIn.signIn("13800000001", "abc123");
        openMineTab();
        assertEquals(AccountStatus.pass, App.accountStatus);
        assertEquals(AccountStatus.pass, App.idcardStatus);
        // Each amount comes from GET /v1/users/my and is formatted with
        // JavaUtils.getNumberfordot3, the same formatting the tab uses.
        assertEquals("$" + JavaUtils.getNumberfordot3(MineUi.my(token, "money", "total")), text(R.id.tv_money));
        assertEquals("现金余额" + JavaUtils.getNumberfordot3(MineUi.my(token, "money", "cash")) + "美元", text(R.id.tv_nowmoney));
        assertEquals("$" + JavaUtils.getNumberfordot3(MineUi.my(token, "money", "investment")), text(R.id.tv_InvestmentInfo));
        assertEquals("累计收益" + JavaUtils.getNumberfordot3(MineUi.my(token, "money", "income")) + "美元", text(R.id.tv_myshouyi));
        // Both counts are digits of any length, so the test does not depend on the account's trade
        // history.
        assertTrue(text(R.id.tv_myjiaoyi).matches("\\d+交易待确认,本月完成\\d+交易"));
        assertEquals(3, ((ExpandableListView) mine.findViewById(R.id.customexpandablelistview)).getExpandableListAdapter().getGroupCount());

        // Both the header and rr_goto3 open MyAccountActivity.
        assertEquals(MyAccountActivity.class.getName(), tap(R.id.rl_go_slide));
        assertEquals(MyAccountActivity.class.getName(), tap(R.id.rr_goto3));
        assertEquals(InvestmentsInfoActivity.class.getName(), tap(R.id.rr_goto_InvestmentInfo));
        assertEquals(Activity_Myrevenue.class.getName(), tap(R.id.rr_goto1));
        assertEquals(Activity_MyNowMoney.class.getName(), tap(R.id.rr_goto2));
        assertEquals(Activity_MyAllrecords.class.getName(), tap(R.id.rr_goto4));
        assertEquals(Activity_NewsIndex.class.getName(), tap(R.id.iv_recive_msg));
    }

    @Test
    public void unreadBadgeShowsTheCountOnResumeAndOnTheBroadcast() {
        StandIn.signIn("13800000002", "abc123");
        openMineTab();
        View badge = mine.findViewById(R.id.rl_news_show);
        // commit writes synchronously, so the count is stored before the resume reads it; a count
        // of 0 hides the badge.
        home.get().getSharedPreferences("MynewsConfig", 0).edit().putInt("numnew", 0).commit();
        home.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
        // 推送来了新消息: 未读数记在MynewsConfig, 再发广播
        home.get().getSharedPreferences("MynewsConfig", 0).edit().putInt("numnew", 3).commit();
        // The fragment's receiver runs only after the main looper idles, which the next line does.
        home.get().sendBroadcast(new Intent(Fragment_Mine.MESSAGE_RECEIVED_ACTION1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", text(R.id.tv_newsnum));
        home.get().getSharedPreferences("MynewsConfig", 0).edit().putInt("numnew", 5).commit();
        // Resume reads the count again without any broadcast, so 5 replaces 3.
        home.pause().resume();
        assertEquals("5", text(R.id.tv_newsnum));
    }

    @Test
    public void withdrawNeedsVerificationThenIdPhotosThenOpensTheHub() {
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        openMineTab();
        assertEquals(AccountStatus.wait, App.accountStatus);
        // Unverified: the tap starts nothing and only shows a toast.
        assertNull(tap(R.id.tv_reciver_money));
        assertEquals("您还未认证", ShadowToast.getTextOfLatestToast());
        verify(token);
        // Verified but without photos: the tap opens the photo screen, not the hub.
        assertEquals(WithdrawalsAuthActivity.class.getName(), tap(R.id.tv_reciver_money));
        assertEquals("请先提交身份证照片", ShadowToast.getTextOfLatestToast());
        StandIn.call("POST", "/v1/validations/?type=cardimg", "front=a&back=b", token);
        // Once photos are sent the ID status is checking, not pass, and that is enough for the hub
        // to open.
        resumeUntil(AccountStatus.pass, AccountStatus.checking);
        assertEquals(Activity_RechargeGet.class.getName(), tap(R.id.tv_reciver_money));
    }

    @Test
    public void rechargeAsksForVerificationFirstThenOpensTheChannels() {
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        openMineTab();
        mine.findViewById(R.id.tv_recharge_money).performClick();
        assertEquals("请先通过认证", ShadowToast.getTextOfLatestToast());
        // Unlike withdrawal, recharge starts the verification screen straight away, with
        // OPENRECHARGE true so that success leads on to the channels.
        Intent auth = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(RechargeAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue(auth.getBooleanExtra(RechargeAuthActivity.OPENRECHARGE, false));
        verify(token);
        assertEquals(Activity_RechargeMoney.class.getName(), tap(R.id.tv_recharge_money));
    }
}
