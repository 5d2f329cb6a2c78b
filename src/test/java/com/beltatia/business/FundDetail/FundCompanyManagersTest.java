/*
 * Robolectric tests that open a fund's details pager, tap a row of its company-and-manager block,
 * and check the screen that opens against StandIn's JSON answers for the same paths. openFrom
 * opens the details for a one-fund list, waits until the page has loaded, clicks the row and opens
 * the intent that click started. opensFund checks that a fund-row tap passes the whole list and
 * the tapped index, and that the opened pager titles that fund. tapInManagersPopup picks a manager
 * by popup position. Every test runs between StandIn.start and StandIn.settle.
 */
package com.beltatia.business.FundDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.beltatia.business.Activity.Activity_HedgeManger;
import com.beltatia.business.Activity.FundInfo.FundCompanyActivity;
import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.beltatia.business.FundDetail.FundPages.loaded;
import static com.beltatia.business.FundDetail.FundPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FundCompanyManagersTest {
    /**
     * Pairs with startStandIn, so every test is bracketed by StandIn.start and StandIn.settle.
     */
    @After
    public void settle() {
        StandIn.settle();
    }

    @Before
    public void startStandIn() {
        StandIn.start();
        // Drops any header token an earlier test set, so requests go out signed out unless the
        // test calls StandIn.signIn.
        OkHttpUtil.removeHeadToken();
        // The same call FundDetailsTest uses to mark the teach page as seen, so opening details
        // does not start FundInfoTeachActivity first; openFrom needs the next started intent to be
        // the row's screen.
        new SPStorage(RuntimeEnvironment.getApplication()).isFundInfoFirstUsr();
    }

    /** The screen a row of the fund's company-and-manager block opens. */
    private static Activity openFrom(int fund, int row, Class<?> expected) {
        // Index 0 of a one-fund list, so the pager opens on the fund with this id; loaded waits
        // for its visible page before the row is clicked.
        Activity details = FundPages.details(FundPages.only(fund), 0);
        loaded(details).findViewById(row).performClick();
        // started fails unless the next intent the details screen launched targets expected; only
        // then is that screen brought up.
        return Screens.open(FundPages.started(details, expected));
    }

    /** The opened details pager shows the fund at the given index of the given list. */
    private static void opensFund(Activity from, JsonArray funds, int index) {
        // The caller must have just tapped a fund row, so the next started intent is that tap's.
        Intent intent = FundPages.started(from, FundsDetailsActivity.class);
        // The -1 default makes a missing "position" extra fail for any real index.
        assertEquals(index, intent.getIntExtra("position", -1));
        List<?> list = (List<?>) intent.getSerializableExtra("fundslist");
        // The whole list travels, not just the tapped fund, so the pager can swipe to its
        // neighbours.
        assertEquals(funds.size(), list.size());
        // Comparing the id at index pins the list's order as well as its length.
        assertEquals(funds.get(index).getAsJsonObject().get("id").getAsInt(), ((HeadFundBean) list.get(index)).getId());
        String name = funds.get(index).getAsJsonObject().get("name").getAsString();
        // Opening the intent shows the pager lands on index: its title must be the name at that
        // index.
        assertEquals(name, text(loaded(Screens.open(intent)), R.id.tv_title_large));
    }

    /** Opens the managers popup and taps its row at the position (its blank footer past the managers); returns the popup. */
    private static PopupWindow tapInManagersPopup(Activity page, int position) {
        // rl_show opens the managers popup; the application's latest popup window is taken to be
        // that popup.
        page.findViewById(R.id.rl_show).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.ll_select_itme)).performItemClick(null, position, position);
        // Returned so the caller can check whether the tap closed it.
        return popup;
    }

    @Test
    public void companyPageShowsItsFundsOpensTheTappedOneAndCollects() {
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        // Fund 17's company row; the company expected below is the StandIn answer for
        // /v1/companies/5.
        Activity company = openFrom(17, R.id.ll_company, FundCompanyActivity.class);
        JsonObject expected = FundPages.get("/v1/companies/5", null).getAsJsonObject("company");
        View root = company.getWindow().getDecorView();
        // The company loads asynchronously, so the name is waited on before the other fields are
        // read.
        StandIn.idleUntil(() -> text(root, R.id.tv_titile).equals(expected.get("name").getAsString()));
        assertEquals(expected.get("content").getAsString(), text(root, R.id.tv_company_dec));
        JsonArray funds = expected.getAsJsonArray("funds");
        // rows lays the list out 720 wide so each adapter position has a view to tap.
        List<View> rows = FundPages.rows((RecyclerView) company.findViewById(R.id.nsrv_funds));
        assertEquals(funds.size(), rows.size());
        assertEquals(funds.get(1).getAsJsonObject().get("name").getAsString(), text(rows.get(1), R.id.tv_name));

        // Tapping the star on row 1 adds that fund to the signed-in account's collection; the
        // toast marks the answer, then StandIn's collection for the token is queried.
        rows.get(1).findViewById(R.id.rl_shoucang).performClick();
        StandIn.idleUntil(() -> "已加入自选".equals(ShadowToast.getTextOfLatestToast()));
        int id = funds.get(1).getAsJsonObject().get("id").getAsInt();
        assertTrue(FundPages.funds("?type=collection", token).stream().anyMatch(f -> f.getId() == id));
        // The second tap removes it again, so the fund leaves the collection.
        rows.get(1).findViewById(R.id.rl_shoucang).performClick();
        StandIn.idleUntil(() -> "已取消自选".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(FundPages.funds("?type=collection", token).stream().anyMatch(f -> f.getId() == id));

        // Row 2 opens details with the company's whole fund list at index 2.
        rows.get(2).performClick();
        opensFund(company, funds, 2);
    }

    @Test
    public void managersPageSwitchesManagersAndOpensTheirFunds() {
        Activity page = openFrom(19, R.id.ll_fund_manager, Activity_HedgeManger.class);
        JsonArray managers = FundPages.get("/v1/funds/19/managers", null).getAsJsonArray("managers");
        // At least two managers are needed because the loop below switches to the second.
        assertTrue(managers.size() > 1);
        ListView list = (ListView) page.findViewById(R.id.ll_mangerList);
        // the header is in the list once the managers have come
        StandIn.idleUntil(() -> list.getAdapter() != null);
        // The first header view holds the shown manager's name, start time and content, and is
        // checked again after the switch.
        View head = shadowOf(list).getHeaderViews().get(0);
        // Pass 0 checks the manager shown first; pass 1 first taps the popup's footer (position
        // managers.size(), one past the last manager), then position 1 to pick the second manager.
        for (int m = 0; m < 2; m++) {
            JsonObject manager = managers.get(m).getAsJsonObject();
            if (m == 1) {
                // the blank below the managers only closes the popup
                PopupWindow popup = tapInManagersPopup(page, managers.size());
                assertFalse(popup.isShowing());
                // Still the first manager: the footer tap switched nothing.
                assertEquals(managers.get(0).getAsJsonObject().get("name").getAsString(), text(head, R.id.tv_index_name));
                popup = tapInManagersPopup(page, 1);
                assertFalse(popup.isShowing());
            }
            StandIn.idleUntil(() -> text(head, R.id.tv_index_name).equals(manager.get("name").getAsString()));
            assertEquals(manager.get("intime").getAsString(), text(head, R.id.tv_startime));
            assertEquals(manager.get("content").getAsString(), text(head, R.id.tv_content));
            JsonArray funds = manager.getAsJsonArray("funds");
            // The adapter counts the header plus one row per fund; for example 3 funds give 4.
            assertEquals(funds.size() + 1, list.getAdapter().getCount());
        }
        // 列表第 0 行是表头: 点它的介绍不打开基金
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] at = new int[2];
        head.findViewById(R.id.tv_content).getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        // Lets any posted click run before checking that nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(page).getNextStartedActivity());
        // 第 2 行是第二只基金
        list.performItemClick(null, 2, 1);
        // The loop ended on manager 1, so the list shows that manager's funds.
        opensFund(page, managers.get(1).getAsJsonObject().getAsJsonArray("funds"), 1);

        // with no managers come, the blank of the empty popup only closes it
        StandIn.failNext("/v1/funds/19/managers", "");
        // Cleared so the toast waited on comes from this screen, not from an earlier one.
        ShadowToast.reset();
        Activity failed = openFrom(19, R.id.ll_fund_manager, Activity_HedgeManger.class);
        StandIn.idleUntil(() -> "网络异常,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        PopupWindow popup = tapInManagersPopup(failed, 0);
        assertFalse(popup.isShowing());
    }
}
