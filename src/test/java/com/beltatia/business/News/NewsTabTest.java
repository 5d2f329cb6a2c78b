/*
 * Drives the 资讯 tab of HomeActivity and the screens it opens, under Robolectric. home builds the
 * activity and selects tab 2, and tab finds the Fragment_Advisory among its fragments. The list,
 * rows, titles, footer and pull helpers then read and drive its XListView. Expected data comes
 * from StandIn.call on the routes the app itself uses, so tests compare the screen with what is
 * served rather than with fixed news. The index grid depends on the fragment's WebView bridge:
 * deliverIndices reads the indices array out of assets/js.html and hands it to that bridge by
 * reflection, and jsNames reads the same array for expected names.
 */
package com.beltatia.business.News;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_Advisory;
import com.beltatia.business.Activity.Activity_CustomPoint;
import com.beltatia.business.Activity.Activity_NewsIndex;
import com.beltatia.business.Activity.Activity_Recived;
import com.beltatia.business.Activity.HomeActivity;
import com.beltatia.business.Bean.AdvisoryBean;
import com.beltatia.business.Fragment.Fragment_Advisory;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.xListView.XListView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 资讯 tab: news pages and articles, the global-index grid and its choice screen, the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    /**
     * Runs after every test, matching the StandIn.start that setUp runs before it.
     */
    @After
    public void settle() {
        StandIn.settle();
    }

    /**
     * Path prefix for the index and article routes, joined with route names such as
     * Iforeign/getAll/.
     */
    static final String PHP = "/exchange/index.php/home/";

    @Before
    public void setUp() {
        StandIn.start();
    }

    // ---- helpers ----

    /** Home for the signed-in user, switched to the 资讯 tab. */
    static ActivityController<HomeActivity> home() {
        // setup() runs the activity through create, start and resume; tab 2 is the 资讯 tab, and the
        // looper is idled so the fragment's view exists when callers look it up.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        ((TabLayout) home.get().findViewById(R.id.tl_bottom)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Finds the fragment by type rather than by tag or id, and fails the test when it is not
     * attached.
     */
    static Fragment_Advisory tab(ActivityController<HomeActivity> home) {
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_Advisory) {
                return (Fragment_Advisory) f;
            }
        }
        throw new AssertionError("no 资讯 tab");
    }

    /**
     * Usable only once the fragment's view is created, since getView returns null before that.
     */
    static XListView list(Fragment_Advisory tab) {
        return (XListView) tab.getView().findViewById(R.id.listview);
    }

    /** The news rows the list shows (without the grid header and the footer). */
    static int rows(XListView list) {
        // XListView wraps its adapter in a HeaderViewListAdapter for the grid header and the
        // footer, so the wrapped count is the number of news rows; an unset adapter counts as 0,
        // so idleUntil can poll this before anything has loaded.
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : ((HeaderViewListAdapter) a).getWrappedAdapter().getCount();
    }

    static List<String> titles(XListView list) {
        List<String> titles = new ArrayList<>();
        // Requires the adapter to be set; each wrapped item must be an AdvisoryBean.
        Adapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            titles.add(((AdvisoryBean) a.getItem(i)).getTitle());
        }
        return titles;
    }

    /** The texts of a view id in every cell an adapter view shows. */
    static List<String> cells(AdapterView<?> view, int id) {
        // Each cell is built fresh through getView with no recycled view, so this reads what the
        // adapter would render even for rows off screen; an unset adapter gives an empty list.
        List<String> texts = new ArrayList<>();
        Adapter a = view.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            texts.add(((TextView) a.getView(i, null, view).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** "查看更多" under the list. */
    static View footer(XListView list) {
        ListAdapter a = list.getAdapter();
        // The footer is the last item of the wrapping adapter, so it is fetched at count minus
        // one.
        return a.getView(a.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content);
    }

    /** Pulls the list down from its top and lets go. */
    static void pull(XListView list) {
        // DOWN at y 10, MOVEs every 50 pixels from 60 to 610, then UP at 610: a 600-pixel drag
        // from near the top, which the list takes as a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 50, 610, 0));
    }

    /** The news titles of a page, as the stand-in serves them. */
    static List<String> served(int page) {
        List<String> titles = new ArrayList<>();
        // Pages are fetched without a token and numbered from 0.
        String news = JsonUtils.getJsonValue(StandIn.call("GET", "/v1/news?page=" + page, "", null), "news");
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(news).getAsJsonArray()) {
            titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /** What assets/js.html hands to stub.jsMethod: its indices array as JSON. */
    static String jsIndices() throws Exception {
        // Reads the asset from the module source tree, so the test must run with the module
        // directory as its working directory.
        String html = new String(Files.readAllBytes(Paths.get("src/main/assets/js.html")), StandardCharsets.UTF_8);
        // indexOf plus 14 lands on the opening bracket, since "var indices = [" is 15 characters
        // long; the end is one past the first "];" so the closing bracket is kept, which means
        // that first "];" in the file must close this array.
        String array = html.substring(html.indexOf("var indices = [") + 14, html.indexOf("];") + 1);
        // Quotes bare keys so Gson reads strict JSON, e.g. {name:...} becomes {"name":...}.
        return array.replaceAll("(\\w+):", "\"$1\":");
    }

    /** Runs the page's script result through the bridge the fragment registered on its WebView as "stub". */
    static void deliverIndices(Fragment_Advisory tab) throws Exception {
        // The WebView is a private field of the fragment, read by reflection.
        Field field = Fragment_Advisory.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(tab);
        // The fragment must already have loaded the local js.html page before its bridge is used.
        assertEquals("file:///android_asset/js.html", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("stub");
        // getMethod finds only public methods, so jsMethod must be public; setAccessible covers a
        // bridge class that is not itself public.
        Method js = bridge.getClass().getMethod("jsMethod", String.class);
        js.setAccessible(true);
        // Invoking the bridge directly hands the fragment the same JSON the page's script would
        // pass.
        js.invoke(bridge, jsIndices());
    }

    /**
     * Names in asset order; saved index ids are positions in this list, which is why saved ids
     * 7,1,3 are expected as js.get(1), js.get(3) and js.get(7).
     */
    static List<String> jsNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(jsIndices()).getAsJsonArray()) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    static String userId() {
        // The index routes take this SPStorage user id as their userid parameter.
        return new SPStorage(RuntimeEnvironment.getApplication()).getUserId();
    }

    static String savedIndices() {
        // Returns getAll's result field, the saved ids as a string compared directly with join's
        // comma-separated form.
        return JsonUtils.getJsonValue(StandIn.call("POST", PHP + "Iforeign/getAll/", "userid=" + userId(), null), "result");
    }

    // ---- jobs ----

    @Test
    public void newsPageByPageRefreshAndOpenAnArticle() {
        // Signs in before building home so the tab loads as that user.
        StandIn.signIn("13800000001", "abc123");
        ActivityController<HomeActivity> home = home();
        XListView list = list(tab(home));
        // The first page fills 10 rows; later waits compare against the running total.
        StandIn.idleUntil(() -> rows(list) == 10);
        List<String> all = new ArrayList<>(served(0));
        assertEquals(all, titles(list));
        // Clicks 查看更多 once per further page until served returns an empty page, waiting each time
        // for the rows to reach the running total; after the last page the footer must be hidden.
        for (int page = 1; served(page).size() > 0; page++) {
            all.addAll(served(page));
            footer(list).performClick();
            StandIn.idleUntil(() -> rows(list) == all.size());
        }
        assertEquals(all, titles(list));
        assertEquals(View.GONE, footer(list).getVisibility());

        // Pull-to-refresh must drop the loaded pages and show page 0 alone again, back to 10 rows.
        pull(list);
        StandIn.idleUntil(() -> rows(list) == 10);
        assertEquals(served(0), titles(list));

        // Item-click positions include header views, so header count plus 1 is the second news
        // row; all.get(1) is that row's title because page 0 is reloaded.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Activity_Advisory.class.getName(), intent.getComponent().getClassName());
        AdvisoryBean bean = (AdvisoryBean) intent.getSerializableExtra("bean");
        assertEquals(all.get(1), bean.getTitle());
        android.app.Activity article = Screens.open(intent);
        assertEquals(bean.getTitle(), ((TextView) article.findViewById(R.id.tv_titile)).getText().toString());
        assertEquals(bean.getSubtitle(), ((TextView) article.findViewById(R.id.tv_theme)).getText().toString());
        assertEquals(bean.getFrom(), ((TextView) article.findViewById(R.id.tv_gongsi)).getText().toString());
        // addtime characters 5-6 and 8-9 are taken as month and day and joined with 月, the form
        // the article's time text starts with.
        String day = bean.getAddtime().substring(5, 7) + "月" + bean.getAddtime().substring(8, 10);
        assertTrue(((TextView) article.findViewById(R.id.tv_time)).getText().toString().startsWith(day));
        String url = shadowOf((WebView) article.findViewById(R.id.tv_content)).getLastLoadedUrl();
        // The value StandIn.start() returns serves as the base, so the article URL is base, PHP,
        // Web/news/ and the news id.
        assertEquals(StandIn.start() + PHP + "Web/news/?newsid=" + bean.getNewsid(), url);
        // Strips the base again to request the page path and checks the title appears in the
        // response.
        assertTrue(StandIn.call("GET", url.substring(StandIn.start().length()), "", null).contains(bean.getTitle()));
    }

    @Test
    public void aPageThatFailedIsAskedForAgainByTheNextLoadMore() {
        StandIn.signIn("13800000001", "abc123");
        XListView list = list(tab(home()));
        StandIn.idleUntil(() -> rows(list) == 10);
        // Makes the next page-1 news request fail; the footer hint returning to 查看更多 shows the
        // failure was handled, and the next click must ask for page 1 again rather than skip
        // ahead.
        StandIn.failNext("/v1/news", "page=1");
        footer(list).performClick();
        StandIn.idleUntil(() -> "查看更多".equals(((TextView) footer(list).findViewById(R.id.xlistview_footer_hint_textview)).getText().toString()));
        footer(list).performClick();
        // 20 rows matching pages 0 and 1 in order prove page 1 was fetched again and not skipped.
        StandIn.idleUntil(() -> rows(list) == 20);
        List<String> both = new ArrayList<>(served(0));
        both.addAll(served(1));
        assertEquals(both, titles(list));
    }

    @Test
    public void comingBackToTheTabAfterLoadMoreShowsEachNewsOnce() throws Exception {
        StandIn.signIn("13800000001", "abc123");
        ActivityController<HomeActivity> home = home();
        XListView list = list(tab(home));
        StandIn.idleUntil(() -> rows(list) == 10);
        // Loads a second page, then leaves the tab for tab 0 and comes back.
        footer(list).performClick();
        StandIn.idleUntil(() -> rows(list) == 20);
        TabLayout tabs = (TabLayout) home.get().findViewById(R.id.tl_bottom);
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        // Idles the main looper for 1.5 seconds with short sleeps instead of waiting on a
        // condition, because what is checked is that no extra rows appear.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> shown = titles(list);
        // No title may appear twice, and the list must equal page 0 alone, so coming back reloads
        // from the first page.
        assertEquals(new HashSet<>(shown).size(), shown.size());
        assertEquals(served(0), shown);
    }

    @Test
    public void indexGridShowsTheSavedPositionsAndOpensItsScreens() throws Exception {
        // A new account, so the saved indices are exactly the ones set next.
        StandIn.signIn(StandIn.newAccount(), "abc123");
        // Saves ids 7,1,3 for this user; the grid must show them in ascending order 1, 3, 7.
        StandIn.call("POST", PHP + "Iforeign/addMyfore/", "userid=" + userId() + "&idstr=7,1,3", null);
        ActivityController<HomeActivity> home = home();
        Fragment_Advisory tab = tab(home);
        XListView list = list(tab);
        StandIn.idleUntil(() -> rows(list) == 10);
        // The index names reach the fragment through the bridge before the pull, so the refreshed
        // grid can label its cells.
        deliverIndices(tab);
        pull(list);
        AdapterView<?> grid = (AdapterView<?>) tab.getView().findViewById(R.id.ll_mark_data);
        StandIn.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        List<String> js = jsNames();
        assertEquals(Arrays.asList(js.get(1), js.get(3), js.get(7)), cells(grid, R.id.tv_titile1));
        assertEquals(Arrays.asList("1.14%", "-0.09%", "-0.26%"), cells(grid, R.id.tv_bottom1));

        // Tap targets and expected screens pair up by position: rl_gold_custom opens
        // Activity_CustomPoint, rl_goto_custom Activity_Recived and iv_recive_msg
        // Activity_NewsIndex.
        int[] taps = {R.id.rl_gold_custom, R.id.rl_goto_custom, R.id.iv_recive_msg};
        Class<?>[] opens = {Activity_CustomPoint.class, Activity_Recived.class, Activity_NewsIndex.class};
        for (int i = 0; i < taps.length; i++) {
            tab.getView().findViewById(taps[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unreadBadgeFollowsTheCountOnBroadcastAndOnResume() {
        StandIn.signIn("13800000001", "abc123");
        ActivityController<HomeActivity> home = home();
        View badge = tab(home).getView().findViewById(R.id.rl_news_show);
        Context app = RuntimeEnvironment.getApplication();
        // The badge reads numnew from the MynewsConfig preferences; the MESSAGE_RECEIVED_ACTION1
        // broadcast must make the tab show it, here 3.
        app.getSharedPreferences("MynewsConfig", Context.MODE_PRIVATE).edit().putInt("numnew", 3).commit();
        app.sendBroadcast(new Intent(Fragment_Advisory.MESSAGE_RECEIVED_ACTION1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", ((TextView) tab(home).getView().findViewById(R.id.tv_newsnum)).getText().toString());
        // Setting numnew to 0 and cycling pause and resume must hide the badge with no broadcast.
        app.getSharedPreferences("MynewsConfig", Context.MODE_PRIVATE).edit().putInt("numnew", 0).commit();
        home.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void choosingIndicesNeedsThreeThenSavesAndTheGridShowsThem() throws Exception {
        StandIn.signIn(StandIn.newAccount(), "abc123");
        // Saved ids before any change, in getAll's string form.
        String before = savedIndices();
        ActivityController<HomeActivity> home = home();
        Fragment_Advisory tab = tab(home);
        StandIn.idleUntil(() -> rows(list(tab)) == 10);
        // The bridge must have the index names before the choice screen is opened from the tab.
        deliverIndices(tab);
        tab.getView().findViewById(R.id.rl_gold_custom).performClick();
        android.app.Activity choose = Screens.open(shadowOf(home.get()).getNextStartedActivity());
        AdapterView<?> grid = (AdapterView<?>) choose.findViewById(R.id.ll_mark_data);
        StandIn.idleUntil(() -> grid.getAdapter() != null);
        // The grid's names must equal getList's result in order, so a grid position is an index
        // id.
        List<String> names = cells(grid, R.id.tv_titile1);
        List<String> served = new ArrayList<>();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(JsonUtils.getJsonValue(
                StandIn.call("POST", PHP + "Iforeign/getList/", "", null), "result")).getAsJsonArray()) {
            served.add(e.getAsString());
        }
        assertEquals(served, names);
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A cell counts as checked when its check-mark view has a background; the checked
            // positions joined with commas must equal the saved string, e.g. positions [1, 3, 7]
            // give "1,3,7".
            if (grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_ischeck).getBackground() != null) {
                checked.add(i);
            }
        }
        assertEquals(before, join(checked));

        // Tapping toggles a cell: this unchecks every saved index but the first, then checks 8,
        // leaving two chosen.
        for (int i : checked) {
            if (i != checked.get(0)) {
                grid.performItemClick(null, i, i);
            }
        }
        grid.performItemClick(null, 8, 8);
        choose.findViewById(R.id.tv_right).performClick();
        // With two chosen, saving must toast that at least 3 are needed and leave the saved string
        // unchanged.
        assertEquals("请选择至少3个指数", ShadowToast.getTextOfLatestToast());
        assertEquals(before, savedIndices());

        // Checking 9 makes three, so saving must toast success, finish the screen and store the
        // first id, 8 and 9, e.g. "1,8,9" when the first saved id is 1.
        grid.performItemClick(null, 9, 9);
        choose.findViewById(R.id.tv_right).performClick();
        StandIn.idleUntil(choose::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String saved = checked.get(0) + ",8,9";
        assertEquals(saved, savedIndices());

        // Pausing and resuming home must make the tab reload its grid with the new choice.
        home.pause().resume();
        AdapterView<?> shown = (AdapterView<?>) tab.getView().findViewById(R.id.ll_mark_data);
        StandIn.idleUntil(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList(names.get(checked.get(0)), names.get(8), names.get(9)), cells(shown, R.id.tv_titile1));
    }

    @Test
    public void savingBeforeTheIndexListHasComeDoesNothing() {
        StandIn.signIn(StandIn.newAccount(), "abc123");
        // Fails the next getList call so the choice screen never receives its index list.
        StandIn.failNext(PHP + "Iforeign/getList", "");
        // Cleared so the wait below sees only this screen's network-error toast.
        ShadowToast.reset();
        android.app.Activity choose = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Activity_CustomPoint.class));
        StandIn.idleUntil(() -> "网络异常,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Saving with no index list must leave the screen open.
        choose.findViewById(R.id.tv_right).performClick();
        assertFalse(choose.isFinishing());
    }

    /**
     * Joins with commas and no spaces, the same form as the saved id string; an empty list gives
     * an empty string.
     */
    static String join(List<Integer> list) {
        StringBuilder s = new StringBuilder();
        for (Integer i : list) {
            s.append(s.length() == 0 ? "" : ",").append(i);
        }
        return s.toString();
    }
}
