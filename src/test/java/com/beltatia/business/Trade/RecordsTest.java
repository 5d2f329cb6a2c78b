package com.beltatia.business.Trade;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltatia.business.Activity.Activity_MyAllrecords;
import com.beltatia.business.Activity.Activity_Myrecords;
import com.beltatia.business.Activity.Activity_Myrevenue;
import com.beltatia.business.Activity.Activity_Recoredetal;
import com.beltatia.business.Activity.Activity_SatusInfo;
import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Bean.AllMessAgeBean;
import com.beltatia.business.Bean.ChangeBean;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.JavaUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.beltatia.business.Trade.TradeKit.get;
import static com.beltatia.business.Trade.TradeKit.text;
import static com.beltatia.business.Trade.TradeKit.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail, trade-status messages, one fund's holding, all records and the revenue screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    private String token;

    @Before
    public void signIn() {
        StandIn.start();
        token = StandIn.signIn("13800000001", "abc123");
    }

    /**
     * Opens a screen with no extras; screens that need an extra, such as the order detail, build
     * their Intent themselves.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the list's rows and returns the row count without the header and footer. */
    private static int rows(ListView list) {
        // The adapter is set only once the rows arrive, so calling getAdapter before this wait
        // could give null.
        StandIn.idleUntil(() -> list.getAdapter() != null);
        // With headers or footers, ListView wraps the adapter in a HeaderViewListAdapter whose
        // count includes them, so they are subtracted; with 1 header, no footer and a count of 6,
        // this returns 5.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void tapRow(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Builds the row's view from the adapter and clicks it, passing the position as the id
        // too. The position counts the headers, so callers pass adapter positions starting at
        // getHeaderViewsCount().
        list.performItemClick(adapter.getView(position, null, list), position, position);
    }

    /** The first transaction of a type, as Activity_MyAllrecords hands it on. */
    private ChangeBean transaction(String type) {
        // Walks the served transactions in order and maps the first match with Gson into the same
        // ChangeBean the list hands on. If no transaction has the type, it throws so the test
        // fails with the missing type in the message.
        for (JsonElement t : get("/v1/users/my?type=transactions", "transactions", token).getAsJsonArray()) {
            if (type.equals(t.getAsJsonObject().get("type").getAsString())) {
                return new Gson().fromJson(t, ChangeBean.class);
            }
        }
        throw new AssertionError("no " + type);
    }

    private static Activity detail(ChangeBean bean, String status) {
        Activity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Activity_Recoredetal.class)
                .putExtra("bean", bean));
        // Waits until the status line reads the expected word, 买入 for a buy and 卖出 for a sale in
        // the calls below, so the order has loaded before any field is read.
        StandIn.idleUntil(() -> text(detail, R.id.tv_change_stutas).equals(status));
        return detail;
    }

    @Test
    public void orderDetailShowsABuyAndASaleWithTheirTimelines() {
        ChangeBean buy = transaction("buy");
        // A buy also carries its order id in getFundsellorderid; here it is looked up under
        // /v1/buyorders.
        JsonObject order = get("/v1/buyorders/" + buy.getFundsellorderid(), "order", token).getAsJsonObject();
        Activity detail = detail(buy, "买入");
        assertEquals("订单号:" + order.get("orderkey").getAsString(), text(detail, R.id.tv_count));
        assertEquals(order.get("fundname").getAsString(), text(detail, R.id.tv_name));
        List<String> texts = Screens.texts(detail);
        // The whole list of shown texts is the failure message, so a missing amount shows what was
        // on screen instead.
        assertTrue(texts.toString(), texts.contains(order.get("money").getAsString() + "美元"));
        assertTrue(texts.contains(order.get("confirmnum").getAsString() + "份"));
        assertTrue(texts.contains("份额确认,交易完成"));

        ChangeBean sell = transaction("sell");
        // A sale is read from /v1/sellorders, and the screen shows numchange and cashchange where
        // a buy shows confirmnum and money.
        order = get("/v1/sellorders/" + sell.getFundsellorderid(), "order", token).getAsJsonObject();
        detail = detail(sell, "卖出");
        texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.contains(order.get("numchange").getAsString() + "份"));
        assertTrue(texts.contains(order.get("cashchange").getAsString() + "美元"));
        assertTrue(texts.contains("卖出金额确认,交易完成"));
    }

    @Test
    public void tradeStatusRowsOpenTheOrderOrTheFundsHolding() {
        // Type 1 messages are the trade-status ones; the screen must show exactly one row per
        // served message.
        int served = get("/v1/messages?type=1", "messages", token).getAsJsonArray().size();
        Activity status = open(Activity_SatusInfo.class);
        ListView list = (ListView) status.findViewById(R.id.xl_infolistview);
        assertEquals(served, rows(list));
        int buyRow = -1;
        int holdingRow = -1;
        // Scans only the data rows after the headers. buyRow keeps the first smalltype "1" and
        // holdingRow the last "3"; a type that is never served leaves its index at -1.
        for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + served; i++) {
            AllMessAgeBean bean = (AllMessAgeBean) list.getAdapter().getItem(i);
            if ("1".equals(bean.getSmalltype()) && buyRow < 0) {
                buyRow = i;
            } else if ("3".equals(bean.getSmalltype())) {
                holdingRow = i;
            }
        }
        tapRow(list, buyRow);
        // getNextStartedActivity takes the Intent off Robolectric's queue, so the later tap in
        // this test is not confused with this one.
        Intent next = shadowOf(status).getNextStartedActivity();
        assertEquals(Activity_Recoredetal.class.getName(), next.getComponent().getClassName());
        ChangeBean bean = (ChangeBean) next.getSerializableExtra("bean");
        assertEquals("buy", bean.getType());

        tapRow(list, holdingRow);
        // This time the started screen is really opened, so its title can be waited on below.
        Activity holding = Screens.next(status);
        assertEquals(Activity_Myrecords.class, holding.getClass());
        String name = get("/v1/funds/1", "fund", token).getAsJsonObject().get("name").getAsString();
        // The holding row is expected to lead to fund 1, so the title must become fund 1's served
        // name.
        StandIn.idleUntil(() -> text(holding, R.id.tv_titile).equals(name));
    }

    @Test
    public void oneFundsHoldingShowsItsFiguresAndHistoryAndOpensTheFundsDetails() {
        JsonObject fund = get("/v1/funds/1", "fund", token).getAsJsonObject();
        // The extra "bean" here is the fund id as a String, the same form the revenue screen
        // passes on.
        Activity holding = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Activity_Myrecords.class)
                .putExtra("bean", "1"));
        StandIn.idleUntil(() -> text(holding, R.id.tv_titile).equals(fund.get("name").getAsString()));
        // Only the share count is shown bare; the three money figures get a "$" prefix. All four
        // are compared with the served strings as they are, with no number formatting.
        assertEquals(fund.get("hold").getAsString(), text(holding, R.id.tv_yest_content));
        assertEquals("$" + fund.get("holdWorth").getAsString(), text(holding, R.id.tv_my_money));
        assertEquals("$" + fund.get("earn").getAsString(), text(holding, R.id.tv_chichang_content));
        assertEquals("$" + fund.get("totalEarn").getAsString(), text(holding, R.id.tv_leiji_content));
        // The history list has no headers, so the raw adapter count is compared; it is read after
        // the title wait, when the data has arrived.
        assertEquals(fund.getAsJsonArray("history").size(), ((ListView) holding.findViewById(R.id.listview)).getAdapter().getCount());

        holding.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(holding).getNextStartedActivity();
        assertEquals(FundsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The fund details screen gets a list holding just this fund, at position 0.
        List<?> funds = (List<?>) next.getSerializableExtra("fundslist");
        assertEquals(1, ((HeadFundBean) funds.get(0)).getId());
        assertEquals(0, next.getIntExtra("position", -1));
    }

    @Test
    public void allRecordsListEveryTransactionRefreshOnPullAndOpenTradeRows() {
        JsonArray served = get("/v1/users/my?type=transactions", "transactions", token).getAsJsonArray();
        Activity records = open(Activity_MyAllrecords.class);
        ListView list = (ListView) records.findViewById(R.id.listview);
        assertEquals(served.size(), rows(list));

        // Fakes a pull-down gesture: down at y 50, then a move to y 350 at 50 ms and an up at 100
        // ms, a 300 px drag from the top of the list that should trigger a refresh ending in the
        // 刷新成功 toast.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 350, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 350, 0));
        StandIn.idleUntil(() -> "刷新成功".equals(toast()));

        int first = list.getHeaderViewsCount();
        // Taps every row in turn and takes its Intent off the queue each time, so a screen started
        // by one row can't be counted for the next.
        for (int i = first; i < first + served.size(); i++) {
            ChangeBean row = (ChangeBean) list.getAdapter().getItem(i);
            tapRow(list, i);
            Intent next = shadowOf(records).getNextStartedActivity();
            if ("buy".equals(row.getType()) || "sell".equals(row.getType())) {
                assertEquals(Activity_Recoredetal.class.getName(), next.getComponent().getClassName());
                assertEquals(row.getFundsellorderid(), ((ChangeBean) next.getSerializableExtra("bean")).getFundsellorderid());
            } else {
                // Rows of other types must start nothing; getNextStartedActivity then gives null,
                // and the row's type is the failure message.
                assertNull(row.getType(), next);
            }
        }
    }

    @Test
    public void revenueShowsIncomeWorthAndTheHeldFundsEachOpeningItsHolding() {
        JsonObject money = get("/v1/users/my?type=money", "money", token).getAsJsonObject();
        Activity revenue = open(Activity_Myrevenue.class);
        ExpandableListView list = (ExpandableListView) revenue.findViewById(R.id.customexpandablelistview);
        StandIn.idleUntil(() -> list.getExpandableListAdapter() != null);
        // The expected figures run the served strings through JavaUtils.getNumberfordot3 before
        // the "$" is added, unlike the holding screen's figures.
        assertEquals("$" + JavaUtils.getNumberfordot3(money.get("holdIncome").getAsString()), text(revenue, R.id.tv_chichang_content));
        assertEquals("$" + JavaUtils.getNumberfordot3(money.get("income").getAsString()), text(revenue, R.id.tv_leiji_content));
        assertEquals("$" + JavaUtils.getNumberfordot3(money.get("worth").getAsString()), text(revenue, R.id.tv_my_money));
        JsonArray funds = money.getAsJsonArray("funds");
        // One group per held fund; the steps below use groups 0 and 1, so the served data needs at
        // least two funds.
        assertEquals(funds.size(), list.getExpandableListAdapter().getGroupCount());

        // 展开一组时其他组收起
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));

        // Builds child 0 of group 1 straight from the adapter with no recycled view, instead of
        // finding it on screen, and clicks its records row.
        android.view.View child = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        child.findViewById(R.id.ll_users_fund_records).performClick();
        Intent next = shadowOf(revenue).getNextStartedActivity();
        assertEquals(Activity_Myrecords.class.getName(), next.getComponent().getClassName());
        // The extra is the fund's id as a String, the form that openSell-style Intents for
        // Activity_Myrecords carry in the holding test above.
        assertEquals(funds.get(1).getAsJsonObject().get("id").getAsString(), next.getStringExtra("bean"));
    }
}
