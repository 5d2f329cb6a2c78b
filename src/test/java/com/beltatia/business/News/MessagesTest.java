/*
 * Drives the message screens under Robolectric through StandIn, alongside the favourite-funds, FAQ
 * and customer-service screens. Most tests first set up an account with StandIn.signIn and
 * StandIn.call. Each then opens a screen with open and waits with StandIn.idleUntil until an
 * adapter, a cell text or a toast appears. Each then compares the rendered cells with what the
 * same StandIn.call routes return or with fixed texts, and checks which activity a tap starts.
 * setUp runs StandIn.start before every test and settle runs StandIn.settle after it, and cells is
 * borrowed from NewsTabTest.
 */
package com.beltatia.business.News;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_AddMoneyInfo;
import com.beltatia.business.Activity.Activity_CountSalef;
import com.beltatia.business.Activity.Activity_Favourable;
import com.beltatia.business.Activity.Activity_MoneyTeacher;
import com.beltatia.business.Activity.Activity_NewsIndex;
import com.beltatia.business.Activity.Activity_QAList;
import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.Activity_Recived;
import com.beltatia.business.Activity.Activity_SatusInfo;
import com.beltatia.business.Activity.Activity_Systeminfo;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AllMessAgeBean;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.Qiyu.QiyuActivity;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.beltatia.business.News.NewsTabTest.cells;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages (the menu, system messages, the advisers' requests), favourite funds, the FAQ and customer service. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Runs after every test, matching the StandIn.start that setUp runs before it.
     */
    @After
    public void settle() {
        StandIn.settle();
    }


    /**
     * Every test calls StandIn only after this has run.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    /**
     * Builds the intent on the Robolectric application context and returns whatever activity
     * Screens.open gives back for it.
     */
    static Activity open(Class<?> screen) {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Parses the body of a GET made with the given token and takes its messages array; the type
     * goes into the query unescaped, so it must be a plain value such as the "3" used below.
     */
    static JsonArray messages(String type, String token) {
        return JsonParser.parseString(StandIn.call("GET", "/v1/messages?type=" + type, "", token))
                .getAsJsonObject().getAsJsonArray("messages");
    }

    /**
     * Pops the next started intent from the activity's shadow, so a second call does not see the
     * same intent again; returns null when nothing was started.
     */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps the row at a position of a laid-out list. */
    static void tap(AdapterView<?> list, int position) {
        // Drains pending main-looper work first so the list has laid out its children before one
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only visible children, so the position is shifted by the first visible
        // one, e.g. position 2 with first visible 0 uses child 2; the id passed equals the
        // position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        // Idles again so work the click handler posts, such as starting an activity or showing a
        // dialog, has run before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh account, verified with ID photos sent (so it holds the system messages those give), signed in. */
    static String verifiedAccount() {
        // The new account's phone is both the sign-in name and the account key the stub routes
        // take.
        String phone = StandIn.newAccount();
        String token = StandIn.signIn(phone, "abc123");
        // The ID-card, trade-password and card-image validations run in this order; the menu test
        // expects the card-image notice as the latest system message, so that call must stay last.
        StandIn.call("POST", "/v1/validations/?type=idcard", "name=Li&card=110101199003074477", token);
        StandIn.call("POST", "/v1/validations/?type=tradepassword", "password=123456", token);
        StandIn.call("POST", "/v1/validations/?type=cardimg", "front=f.jpg&back=b.jpg", token);
        // Returns the phone rather than the token; the signed-in session stays in place for the
        // screens opened next.
        return phone;
    }

    @Test
    public void favouriteFundsListTheWatchlist() {
        // Marks funds 3 and 5 as collected, so the screen should list exactly those two.
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        StandIn.call("PUT", "/v1/funds/3/collection", "", token);
        StandIn.call("PUT", "/v1/funds/5/collection", "", token);
        Activity screen = open(Activity_Recived.class);
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.ll_listview);
        // Waits only for the adapter; the cell comparison below relies on it already holding the
        // fetched funds.
        StandIn.idleUntil(() -> list.getAdapter() != null);
        assertEquals("我的自选自定义", ((TextView) screen.findViewById(R.id.tv_titile)).getText().toString());
        List<String> names = new ArrayList<>();
        List<String> roses = new ArrayList<>();
        // Expected names and rises come from the same GET the screen uses, so the check does not
        // depend on the fund data itself.
        for (JsonElement e : JsonParser.parseString(StandIn.call("GET", "/v1/funds?type=collection", "", token))
                .getAsJsonObject().getAsJsonArray("funds")) {
            names.add(e.getAsJsonObject().get("name").getAsString());
            // The screen shows each rise with a percent sign appended, so the expected value gets
            // one too.
            roses.add(e.getAsJsonObject().get("rose").getAsString() + "%");
        }
        // Confirms both PUT calls took effect; the list comparisons alone would also pass for two
        // empty lists.
        assertEquals(2, names.size());
        assertEquals(names, cells(list, R.id.tv_fund_name));
        assertEquals(roses, cells(list, R.id.tv_fund_rose));
    }

    @Test
    public void messageMenuShowsEachCategoryAndOpensItsScreen() {
        String phone = verifiedAccount();
        // Posts an 800 recharge through a stub route with no token, so the recharge row has a
        // notice to show.
        StandIn.call("POST", "/stub/recharges", "account=" + phone + "&money=800", null);
        Activity menu = open(Activity_NewsIndex.class);
        AdapterView<?> list = (AdapterView<?>) menu.findViewById(R.id.ll_listremune);
        // Waiting on row 1's notice rather than on the adapter means the rows' latest messages
        // have been filled in, not just the row names.
        StandIn.idleUntil(() -> !cells(list, R.id.tv_noty).get(1).isEmpty());
        assertEquals(Arrays.asList("交易状态", "充值提现", "您的理财师", "客服记录", "系统消息"), cells(list, R.id.tv_name));
        List<String> noty = cells(list, R.id.tv_noty);
        // Rows 0 and 2 have no notice or time for this account; row 3 shows a fixed prompt and no
        // time.
        assertEquals("", noty.get(0));
        assertTrue(noty.get(1).contains("800.00美元已到账"));
        assertEquals("点此联系客服", noty.get(3));
        assertEquals("您的身份证照片已提交，可在账户安全中查看审核进度。", noty.get(4));
        // The rows print dates as yyyy/MM/dd, so today's date in that pattern is expected on the
        // recharge and system rows.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertEquals(Arrays.asList("", today, "", "", today), cells(list, R.id.tv_time));

        // Tapping row i must start opens[i], in the same order as the row names checked above.
        Class<?>[] opens = {Activity_SatusInfo.class, Activity_AddMoneyInfo.class, Activity_MoneyTeacher.class,
                QiyuActivity.class, Activity_Systeminfo.class};
        for (int i = 0; i < opens.length; i++) {
            tap(list, i);
            // Read from the shadow directly so the intent's extras can be inspected, not only its
            // class name as started gives.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            // Only the adviser row (index 2) passes its message object as the serializable bean
            // extra.
            if (i == 2) {
                assertTrue(next.getSerializableExtra("bean") instanceof AllMessAgeBean);
            }
        }
    }

    @Test
    public void systemMessagesOpenCouponsAccountSecurityOrRecharge() {
        // The returned phone is not needed; only the signed-in session and the system messages it
        // produced matter.
        verifiedAccount();
        Activity screen = open(Activity_Systeminfo.class);
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.ll_listinfo);
        StandIn.idleUntil(() -> list.getAdapter() != null);
        assertEquals("系统消息", ((TextView) screen.findViewById(R.id.tv_titile)).getText().toString());
        // The card-image notice comes first and the welcome message last.
        assertEquals(Arrays.asList("证件照片审核中", "实名认证成功", "欢迎加入"), cells(list, R.id.tv_info));
        // Row i must start opens[i], so this mapping rests on the message order checked above.
        Class<?>[] opens = {Activity_CountSalef.class, Activity_RechargeMoney.class, Activity_Favourable.class};
        for (int i = 0; i < opens.length; i++) {
            tap(list, i);
            assertEquals(opens[i].getName(), started(screen));
        }
    }

    @Test
    public void adviserRequestsAreListedAndAcceptedOrRefused() {
        String phone = StandIn.newAccount();
        String token = StandIn.signIn(phone, "abc123");
        // Two adviser requests for this account are created without a token, so the screen must
        // wait until both rows exist.
        StandIn.call("POST", "/stub/advisorrequests", "account=" + phone + "&advisor=13800000001", null);
        StandIn.call("POST", "/stub/advisorrequests", "account=" + phone + "&advisor=13800000002", null);
        Activity screen = open(Activity_MoneyTeacher.class);
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.lv_listview);
        // Waits for a count of 2, not just an adapter, because the name comparison needs both
        // rows.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("理财师 李四", "理财师 张三"), cells(list, R.id.tv_teacher_name));

        String[] buttons = {"tv_cancel", "tv_sure"};
        String[] toasts = {"已拒绝", "已同意"};
        // Row 0 is refused through tv_cancel and row 1 accepted through tv_sure; each tap must
        // open a dialog naming the requesting adviser, and each button must close it and toast its
        // result.
        for (int i = 0; i < 2; i++) {
            tap(list, i);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            String content = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
            // The dialog text is the assertion message, so a failure shows what was displayed.
            assertTrue(content, content.startsWith("你的推荐人," + (i == 0 ? "李四" : "张三") + "注册理财师"));
            int id = i == 0 ? R.id.tv_cancel : R.id.tv_sure;
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            // Copied to a final local because the lambda cannot capture the loop counter.
            final String toast = toasts[i];
            StandIn.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // The first held type-3 message carries smalltype 3, matching the refused row 0, and the
        // second carries smalltype 2, matching the accepted row 1.
        JsonArray held = messages("3", token);
        assertEquals("3", held.get(0).getAsJsonObject().get("smalltype").getAsString());
        assertEquals("2", held.get(1).getAsJsonObject().get("smalltype").getAsString());

        // A fresh screen must show both requests as handled.
        Activity again = open(Activity_MoneyTeacher.class);
        AdapterView<?> rows = (AdapterView<?>) again.findViewById(R.id.lv_listview);
        StandIn.idleUntil(() -> rows.getAdapter() != null);
        assertEquals(Arrays.asList("请求已处理", "请求已处理"), cells(rows, R.id.tv_teacher_msg));
        // Clearing the latest dialog means the null check below covers only the tap on a handled
        // row.
        ShadowDialog.reset();
        tap(rows, 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void questionsOpenOneAtATimeAndCustomerServiceCallsOnTheSecondTap() {
        // Signs in with a fixed existing account; the expected questions are fetched below without
        // a token.
        StandIn.signIn("13800000001", "abc123");
        Activity qa = open(Activity_QAList.class);
        ExpandableListView list = (ExpandableListView) qa.findViewById(R.id.customexpandablelistview);
        StandIn.idleUntil(() -> list.getExpandableListAdapter() != null);
        // Group count and titles are compared with whatever this endpoint serves, not with fixed
        // questions.
        JsonArray served = JsonParser.parseString(StandIn.call("GET", "/v1/questions", "", null))
                .getAsJsonObject().getAsJsonArray("questions");
        assertEquals(served.size(), list.getExpandableListAdapter().getGroupCount());
        List<String> titles = new ArrayList<>();
        for (JsonElement e : served) {
            titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        // Only the first three titles are required among the screen's texts, since later groups
        // may not be laid out.
        assertTrue(Screens.texts(qa).containsAll(titles.subList(0, 3)));

        // Flat positions count group headers plus open children; once group 0 opens with its one
        // answer row, position 2 is the header of group 1.
        tap(list, 0);
        assertTrue(list.isGroupExpanded(0));
        assertTrue(Screens.texts(qa).contains(served.get(0).getAsJsonObject().get("content").getAsString()));
        tap(list, 2);
        assertTrue(list.isGroupExpanded(1));
        // Opening group 1 must close group 0, so only one answer is open at a time.
        assertFalse(list.isGroupExpanded(0));

        // The customer-service icon must start QiyuActivity, which shows the phone number from
        // App.tellPhone.
        qa.findViewById(R.id.iv_customer).performClick();
        Activity service = Screens.open(shadowOf(qa).getNextStartedActivity());
        assertEquals(QiyuActivity.class, service.getClass());
        assertTrue(Screens.texts(service).contains("客服电话：" + App.tellPhone));

        // The phone button needs two taps: the first only toasts a prompt and starts nothing, the
        // second starts ACTION_DIAL with a tel: URI built from App.tellPhone.
        View phone = qa.findViewById(R.id.im_tell_us);
        phone.performClick();
        assertEquals("再按一次拨打电话", ShadowToast.getTextOfLatestToast());
        // The QiyuActivity intent was already popped above, so null here means the first tap
        // started nothing.
        assertNull(shadowOf(qa).getNextStartedActivity());
        phone.performClick();
        Intent dial = shadowOf(qa).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + App.tellPhone), dial.getData());
    }

    @Test
    public void messageScreensToastAnExpiredLogin() {
        // With the header token removed, each message screen must toast the expired-login text.
        OkHttpUtil.removeHeadToken();
        Class<?>[] screens = {Activity_NewsIndex.class, Activity_Systeminfo.class, Activity_MoneyTeacher.class};
        for (Class<?> screen : screens) {
            // Cleared per screen so the wait below cannot be met by the previous screen's toast.
            ShadowToast.reset();
            open(screen);
            StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        }
    }
}
