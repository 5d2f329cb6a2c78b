/*
 * Robolectric tests of HomeActivity's fund tab, checked against StandIn's answers for the same
 * queries. openFundTab opens HomeActivity, selects bottom tab 1 and keeps its Fragment_Hedge. part
 * taps one of the four header tabs and returns the child fragment with that tag. Helpers read what
 * a list shows and fetch the expected names from StandIn page by page. Others drive the UI: load
 * more, pull to refresh, pick a period from a popup reached by reflection, and open a row.
 * Failures are injected with StandIn.failNext to check indicators and retries.
 */
package com.beltatia.business.FundTab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Activity.HomeActivity;
import com.beltatia.business.Adapter.MineChangeAdapter;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.Bean.HedgeBean;
import com.beltatia.business.Fragment.Fragment_FundsSearchList;
import com.beltatia.business.Fragment.Fragment_Hedge;
import com.beltatia.business.Fragment.Fragment_Triumph;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.xListView.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 基金 tab of HomeActivity: 精选, 排行, 自选 and 搜索 against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FundTabTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    /**
     * Set by openFundTab; part, openRow and the drains below need it, so every test calls
     * openFundTab first.
     */
    private Activity home;
    private Fragment hedge;

    @Before
    public void start() {
        StandIn.start();
        OkHttpUtil.removeHeadToken();
    }

    private static void idle() {
        // Runs the main looper's due tasks without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** HomeActivity switched to tab 1 (基金). */
    private void openFundTab() {
        home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((TabLayout) home.findViewById(R.id.tl_bottom)).getTabAt(1).select();
        idle();
        // Keeps the last Fragment_Hedge among home's fragments; if none is found hedge stays unset
        // and part fails.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_Hedge) {
                hedge = f;
            }
        }
    }

    /** Taps one of 精选 排行 自选 搜索 and returns that part once it shows. */
    private Fragment part(int tabId, String tag) {
        hedge.getView().findViewById(tabId).performClick();
        idle();
        // Each part is a child fragment of hedge, looked up by its tag.
        Fragment f = hedge.getChildFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, f != null && f.isVisible());
        return f;
    }

    private static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.xlistview_data);
    }

    /** The funds a list shows, top to bottom. */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only HedgeBean items count, so header and footer positions are skipped.
            if (list.getItemAtPosition(i) instanceof HedgeBean) {
                names.add(((HedgeBean) list.getItemAtPosition(i)).getName());
            }
        }
        return names;
    }

    private static List<HedgeBean> funds(String query, String token) {
        // The query follows "?"; for example "order=4&page=0" requests /v1/funds?order=4&page=0.
        String json = JsonUtils.getJsonValue(StandIn.call("GET", "/v1/funds?" + query, "", token), "funds");
        return new Gson().fromJson(json, new TypeToken<List<HedgeBean>>() {}.getType());
    }

    /** The names the stand-in lists for a query (pages joined). */
    private static List<String> names(String token, String... queries) {
        // Pages are joined in order, so page 0 then page 1 is what a list shows after one load
        // more.
        List<String> names = new ArrayList<>();
        for (String query : queries) {
            for (HedgeBean bean : funds(query, token)) {
                names.add(bean.getName());
            }
        }
        return names;
    }

    private static void waitShows(ListView list, List<String> expected) {
        try {
            // If the wait gives up with an AssertionError, the comparison is repeated with
            // assertEquals so the failure shows both lists.
            StandIn.idleUntil(() -> shown(list).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, shown(list));
        }
    }

    /** Scrolls to the end and taps 查看更多. */
    private static void loadMore(ListView list) {
        // Selecting the last position brings the footer into view.
        list.setSelection(list.getCount() - 1);
        idle();
        View more = list.findViewById(R.id.xlistview_footer_content);
        // The footer shows only while more pages remain, so load more must still be offered.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
    }

    /** Pulls a view down from its top and lets go. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // Pulls from y 20 to 620 in 30 moves of 20px, spread over 700ms of event time, then lets
        // go.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 620; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 620, 0));
        idle();
    }

    /** Taps the period label of a part, then row position of its popup (7 periods, then the footer). */
    private static PopupWindow pick(Fragment f, int position) throws Exception {
        f.getView().findViewById(R.id.rl_gettime_money).performClick();
        // The popup is read from the part's private popupWindow field, so each part's class must
        // declare that name.
        Field field = f.getClass().getDeclaredField("popupWindow");
        field.setAccessible(true);
        PopupWindow window = (PopupWindow) field.get(f);
        assertTrue(window.isShowing());
        idle();
        ListView periods = (ListView) window.getContentView().findViewById(R.id.ll_select_itme);
        // Positions 0 to 6 are periods and 7 is the footer.
        periods.performItemClick(periods.getChildAt(position), position, position);
        idle();
        return window;
    }

    private static String label(Fragment f) {
        return ((TextView) f.getView().findViewById(R.id.tv_get_money_type)).getText().toString();
    }

    /** Taps a fund row and returns the fund the details screen opens at. */
    private HeadFundBean openRow(ListView list, int row) {
        // Drains intents started earlier so the next one comes from this tap.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens HomeActivity started itself
        }
        // Row positions are offset by 1 for the header; row 2 is list position 3.
        list.setSelection(row + 1);
        idle();
        int position = row + 1;
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FundsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        List<HeadFundBean> funds = (List<HeadFundBean>) intent.getSerializableExtra("fundslist");
        // Returns the fund at the intent's position in its list, so both the list and the index
        // are checked.
        return funds.get(intent.getIntExtra("position", -1));
    }

    private static View rowOf(ListView list, int row) {
        list.setSelection(row + 1);
        idle();
        // Same header offset and visible-child index as openRow.
        return list.getChildAt(row + 1 - list.getFirstVisiblePosition());
    }

    @Test
    public void fundTabSwitchesBetweenItsFourParts() {
        StandIn.signIn("13800000001", "abc123");
        openFundTab();
        View content = hedge.getView().findViewById(R.id.fl_hedge_content);
        View search = hedge.getView().findViewById(R.id.rl_search);
        Fragment bull = part(R.id.tv_tab_bull, "bull");
        Fragment triumph = part(R.id.tv_tab_triumph, "triumph");
        assertFalse(bull.isVisible());
        Fragment change = part(R.id.tv_tab_change, "change");
        assertFalse(triumph.isVisible());
        // The watchlist loads on its own, so the test waits until it has rows.
        StandIn.idleUntil(() -> ((RecyclerView) change.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        part(R.id.tv_tab_search, "search");
        // Search hides the shared content frame and shows its own area.
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());
        // Going back returns the same fragment instance, not a new one.
        assertSame(bull, part(R.id.tv_tab_bull, "bull"));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, search.getVisibility());
        // 精选 opens with order 4, page 0.
        waitShows(list(bull), names(null, "type=choice&order=4&page=0"));
    }

    @Test
    public void picksLoadPageByPageRefreshAndReloadForAPeriod() throws Exception {
        StandIn.signIn("13800000001", "abc123");
        openFundTab();
        Fragment bull = part(R.id.tv_tab_bull, "bull");
        ListView list = list(bull);
        List<String> first = names(null, "type=choice&order=4&page=0");
        waitShows(list, first);
        assertEquals(first.get(0), ((TextView) rowOf(list, 0).findViewById(R.id.tv_name)).getText().toString());
        loadMore(list);
        waitShows(list, names(null, "type=choice&order=4&page=0", "type=choice&order=4&page=1"));
        // After page 1 the footer is gone: no further page is offered.
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
        list.setSelection(0);
        idle();
        pull(list);
        // The pull is given two seconds on the looper so the refresh can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A refresh replaces the rows with page 0 alone.
        waitShows(list, first);
        loadMore(list);
        StandIn.idleUntil(() -> shown(list).size() > 10);
        // Position 0 picks 周收益, which requests order 1 from page 0.
        pick(bull, 0);
        assertEquals("周收益", label(bull));
        List<String> week = names(null, "type=choice&order=1&page=0");
        waitShows(list, week);
        // Row 2 of the new order opens the details pager at week.get(2).
        assertEquals(week.get(2), openRow(list, 2).getName());
    }

    @Test
    public void rankingLoadsPageByPageForThePeriodAndRefreshes() throws Exception {
        StandIn.signIn("13800000001", "abc123");
        openFundTab();
        Fragment triumph = part(R.id.tv_tab_triumph, "triumph");
        ListView list = list(triumph);
        waitShows(list, names(null, "order=4&page=0"));
        loadMore(list);
        waitShows(list, names(null, "order=4&page=0", "order=4&page=1"));
        // In the cases here position p asks for order p + 1: 5 gives order 6, 1 gives order 2, 0
        // gives order 1.
        pick(triumph, 5);
        assertEquals("3年年化收益", label(triumph));
        waitShows(list, names(null, "order=6&page=0"));
        loadMore(list);
        List<String> both = names(null, "order=6&page=0", "order=6&page=1");
        waitShows(list, both);
        list.setSelection(0);
        idle();
        pull(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitShows(list, names(null, "order=6&page=0"));
        // Row 4 falls in page 0, which the refreshed list alone now holds.
        assertEquals(both.get(4), openRow(list, 4).getName());
    }

    @Test
    public void watchlistToggleAddsAndRemovesOnTheStandInAndShowsInWatchlist() {
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        openFundTab();
        ListView list = list(part(R.id.tv_tab_triumph, "triumph"));
        waitShows(list, names(null, "order=4&page=0"));
        // Position 3 is row 2, because the header takes position 0.
        HedgeBean fund = (HedgeBean) list.getItemAtPosition(3);
        rowOf(list, 2).findViewById(R.id.rl_shoucang).performClick();
        // Waits on the bean the list holds, whose collection flag flips once the answer arrives.
        StandIn.idleUntil(fund::getCollection);
        // A new account's collection then holds only this fund.
        assertEquals(Collections.singletonList(fund.getName()), names(token, "type=collection"));
        Fragment change = part(R.id.tv_tab_change, "change");
        RecyclerView rows = (RecyclerView) change.getView().findViewById(R.id.rv_list);
        // The watchlist shows the one collected fund.
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(fund.getName(), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list = list(part(R.id.tv_tab_triumph, "triumph"));
        // Tapping the same row again removes the fund.
        rowOf(list, 2).findViewById(R.id.rl_shoucang).performClick();
        StandIn.idleUntil(() -> !fund.getCollection());
        assertTrue(names(token, "type=collection").isEmpty());
    }

    @Test
    public void watchlistAddWithoutLoginOpensLoginAndWithAnExpiredLoginSaysSo() {
        openFundTab();
        ListView list = list(part(R.id.tv_tab_bull, "bull"));
        waitShows(list, names(null, "type=choice&order=4&page=0"));
        // Drains the login screen HomeActivity started on its own, so the next started intent
        // comes from the tap.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // HomeActivity itself asks for a login
        }
        rowOf(list, 0).findViewById(R.id.rl_shoucang).performClick();
        // Signed out, the star opens the login screen and shows a toast instead of sending a
        // request.
        assertEquals(Activity_Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("请登录"));

        new SPStorage(home).saveTOKEN("expired");
        // The expired token is put both in storage and in the request header.
        OkHttpUtil.addHeadToken("expired", "1");
        // Position 1 is row 0, the row tapped below.
        HedgeBean fund = (HedgeBean) list.getItemAtPosition(1);
        rowOf(list, 0).findViewById(R.id.rl_shoucang).performClick();
        // The add toast shows at once; the expired-login toast follows when the answer comes.
        assertEquals("添加自选", ShadowToast.getTextOfLatestToast());
        StandIn.idleUntil(() -> "登录已过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fund.getCollection());
    }

    @Test
    public void watchlistSortsByPeriodAndDeletesAfterTheConfirm() throws Exception {
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        for (String id : new String[]{"1", "2", "5", "8"}) {
            // Collects four funds directly on StandIn before the tab opens.
            StandIn.call("PUT", "/v1/funds/" + id + "/collection", "", token);
        }
        openFundTab();
        Fragment change = part(R.id.tv_tab_change, "change");
        RecyclerView rows = (RecyclerView) change.getView().findViewById(R.id.rv_list);
        MineChangeAdapter adapter = (MineChangeAdapter) rows.getAdapter();
        StandIn.idleUntil(() -> adapter.getItemCount() == 4);
        // The watchlist opens in order 4.
        assertEquals(names(token, "type=collection&order=4"), watched(adapter));
        // Position 1 picks 月收益, which requests order 2.
        pick(change, 1);
        assertEquals("月收益", label(change));
        List<String> month = names(token, "type=collection&order=2");
        StandIn.idleUntil(() -> watched(adapter).equals(month));
        PtrFrameLayout ptr = (PtrFrameLayout) change.getView().findViewById(R.id.ptr_rcv);
        // Waits for the refresh that the period pick started to settle before tapping rows.
        settled(ptr);

        ShadowToast.reset();
        // In the watchlist the star asks for confirmation before removing.
        rows.getChildAt(0).findViewById(R.id.rl_shoucang).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除吗", ((TextView) confirm.findViewById(R.id.tv_info)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();
        // The row disappears as soon as deletion is confirmed, before StandIn answers.
        assertEquals(month.subList(1, 4), watched(adapter));
        StandIn.idleUntil(() -> ShadowToast.showedToast("已取消自选"));
        assertEquals(month.subList(1, 4), names(token, "type=collection&order=2"));
        // Kept so the wait below can tell by identity when a fresh answer replaced the rows.
        HedgeBean first = adapter.getListBean().get(0);
        pull(ptr);
        // a fresh answer replaces the rows (the header may close at once: its minimum time runs on the real clock)
        StandIn.idleUntil(() -> adapter.getListBean().get(0) != first);
        settled(ptr);
        // After the refresh the list still has the three remaining funds.
        assertEquals(month.subList(1, 4), watched(adapter));
    }

    /** Waits until the refresh's answer is in and the header is back at the top, so that a new pull starts one. */
    private static void settled(PtrFrameLayout ptr) {
        // Polls until no refresh is running and the content is back at the top padding.
        StandIn.idleUntil(() -> {
            // the header closes after its minimum loading time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The header counts as back when the content view's top is at or above the top
            // padding.
            return !ptr.isRefreshing() && ptr.getContentView().getTop() <= ptr.getPaddingTop();
        });
    }

    private static List<String> watched(MineChangeAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (HedgeBean bean : adapter.getListBean()) {
            names.add(bean.getName());
        }
        return names;
    }

    /** Taps tags in a search category row (0-based tag positions). */
    private static void tapTags(RecyclerView categories, int row, int... tags) {
        // row is a child index of the categories list and each tag a child index in its flow
        // layout.
        ViewGroup flow = (ViewGroup) categories.getChildAt(row).findViewById(R.id.ftl_funds_class);
        for (int tag : tags) {
            flow.getChildAt(tag).performClick();
        }
    }

    /** In 搜索, taps 中高 and 高 of 风险等级, types the keyword and taps 筛选; returns the result list. */
    private Fragment filter(Fragment search, String keyword) {
        RecyclerView categories = (RecyclerView) search.getView().findViewById(R.id.rcv_funds_search);
        // Waits for all five category rows before tapping.
        StandIn.idleUntil(() -> categories.getAdapter().getItemCount() == 5);
        idle();
        // Row 1 tags 4 and 5 match the risk=4,5 filter that the expected queries use.
        tapTags(categories, 1, 4, 5);
        ((EditText) search.getView().findViewById(R.id.et_key_serach)).setText(keyword);
        search.getView().findViewById(R.id.tv_filter_search).performClick();
        idle();
        // The results fragment takes the rl_search container.
        Fragment results = hedge.getChildFragmentManager().findFragmentById(R.id.rl_search);
        assertTrue(results instanceof Fragment_FundsSearchList);
        return results;
    }

    @Test
    public void searchFiltersByTagsAndKeywordPageByPage() {
        StandIn.signIn("13800000001", "abc123");
        openFundTab();
        Fragment search = part(R.id.tv_tab_search, "search");
        RecyclerView categories = (RecyclerView) search.getView().findViewById(R.id.rcv_funds_search);
        StandIn.idleUntil(() -> categories.getAdapter().getItemCount() == 5);
        idle();
        List<String> texts = Screens.texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("投资区域", "风险等级", "美国", "中高")));
        Fragment results = filter(search, "");
        ListView all = list(results);
        waitShows(all, names(null, "type=search&risk=4,5&page=0"));
        loadMore(all);
        List<String> both = names(null, "type=search&risk=4,5&page=0", "type=search&risk=4,5&page=1");
        // Two pages of 13 funds in all, so page 1 is partial.
        assertEquals(13, both.size());
        waitShows(all, both);

        // Back returns to the search form for a second filter.
        results.getView().findViewById(R.id.iv_back).performClick();
        idle();
        results = filter(search, "环球");
        // The condition shows each tag followed by "、", then the keyword in quotes.
        assertEquals("筛选条件：中高、高、\"环球\"",
                ((TextView) results.getView().findViewById(R.id.tv_search_condition)).getText().toString());
        ListView list = list(results);
        List<String> found = names(null, "type=search&risk=4,5&keyword=%E7%8E%AF%E7%90%83");
        assertEquals(4, found.size());
        waitShows(list, found);
        // Row 1 of the keyword results opens at found.get(1).
        assertEquals(found.get(1), openRow(list, 1).getName());
    }

    @Test
    public void tappingThePeriodPopupsFooterOnlyClosesIt() throws Exception {
        StandIn.signIn("13800000001", "abc123");
        openFundTab();
        int[] tabs = {R.id.tv_tab_bull, R.id.tv_tab_triumph, R.id.tv_tab_change};
        String[] tags = {"bull", "triumph", "change"};
        for (int i = 0; i < tabs.length; i++) {
            Fragment f = part(tabs[i], tags[i]);
            // The footer only closes the popup; the label keeps the starting 年收益.
            assertFalse(tags[i], pick(f, 7).isShowing());
            assertEquals(tags[i], "年收益", label(f));
        }
        Fragment triumph = part(R.id.tv_tab_triumph, "triumph");
        ListView list = list(triumph);
        pick(triumph, 1);
        waitShows(list, names(null, "order=2&page=0"));
        // After the footer tap the pull must still refresh order 2, not reset the period.
        pick(triumph, 7);
        list.setSelection(0);
        idle();
        pull(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits until the list's own pull-refresh flag clears before reading the rows.
        StandIn.idleUntil(() -> !((XListView) list).ismPullRefreshing());
        assertEquals(names(null, "order=2&page=0"), shown(list));
    }

    @Test
    public void aFailedRequestStopsItsIndicatorAndTheNextLoadMoreAsksForTheSamePage() {
        StandIn.signIn(StandIn.newAccount(), "abc123");
        openFundTab();
        int[] tabs = {R.id.tv_tab_bull, R.id.tv_tab_triumph};
        String[] tags = {"bull", "triumph"};
        String[] queries = {"type=choice&order=4&page=", "order=4&page="};
        for (int i = 0; i < tabs.length; i++) {
            ListView list = list(part(tabs[i], tags[i]));
            waitShows(list, names(null, queries[i] + 0));
            // The next page=1 request fails.
            StandIn.failNext("/v1/funds", "page=1");
            loadMore(list);
            TextView hint = (TextView) list.findViewById(R.id.xlistview_footer_hint_textview);
            // The footer goes back to 查看更多 once the failure arrives.
            StandIn.idleUntil(() -> "查看更多".equals(hint.getText().toString()));
            loadMore(list);
            // The retry asks for page 1 again, so the list ends with pages 0 and 1.
            waitShows(list, names(null, queries[i] + 0, queries[i] + 1));
        }
        // 排行 reloaded by its owner starts again from the first page
        Fragment_Triumph triumph = (Fragment_Triumph) part(R.id.tv_tab_triumph, "triumph");
        // The list had two pages; refresh starts over at page 0.
        triumph.refresh();
        waitShows(list(triumph), names(null, "order=4&page=0"));

        // 自选: a failed pull lets the header go back
        Fragment change = part(R.id.tv_tab_change, "change");
        PtrFrameLayout ptr = (PtrFrameLayout) change.getView().findViewById(R.id.ptr_rcv);
        settled(ptr);
        // The next collection request fails.
        StandIn.failNext("/v1/funds", "type=collection");
        ShadowToast.reset();
        pull(ptr);
        StandIn.idleUntil(() -> "网络异常,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The header must return to the top even though the refresh failed.
        settled(ptr);
    }
}
