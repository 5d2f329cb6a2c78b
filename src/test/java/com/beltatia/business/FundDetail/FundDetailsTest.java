/*
 * Robolectric tests for FundsDetailsActivity, the pager that shows one fund per page from the list
 * and position in its intent. Each test opens it through FundPages.details, waits with loaded
 * until the visible page has its fund, then checks what that page shows or starts. The areas
 * covered are swiping, the data sections and charts, collect and like, refused answers, WeChat
 * sharing, and buy and sell. fund reads the same fund straight from StandIn, with an optional
 * token, so a test can compare the screen with the account's state there.
 */
package com.beltatia.business.FundDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.beltatia.business.Activity.Activity_BuyInfo;
import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.Activity_Sellnfo;
import com.beltatia.business.Activity.FundInfo.FundInfoTeachActivity;
import com.beltatia.business.Activity.FundInfo.FundRiskActivity;
import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Bean.FundInfo.FundAssetBean;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.HttpView.HttpUrlInfoAddress;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.ShareDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.beltatia.business.FundDetail.FundPages.details;
import static com.beltatia.business.FundDetail.FundPages.loaded;
import static com.beltatia.business.FundDetail.FundPages.only;
import static com.beltatia.business.FundDetail.FundPages.started;
import static com.beltatia.business.FundDetail.FundPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FundDetailsTest {
    /**
     * Pairs with startStandIn, so each test is bracketed by StandIn.start and StandIn.settle.
     */
    @After
    public void settle() {
        StandIn.settle();
    }

    @Before
    public void startStandIn() {
        StandIn.start();
        // Starts signed out; tests that need an account call StandIn.signIn themselves.
        OkHttpUtil.removeHeadToken();
        // 教学页已看过(只有 sections 测试再清掉)
        new SPStorage(RuntimeEnvironment.getApplication()).isFundInfoFirstUsr();
    }

    /**
     * Parses the "fund" member of StandIn's GET /v1/funds/{id}; with a token the answer is that
     * account's view, such as its collection, like and hold.
     */
    private static FundsInfoBean fund(int id, String token) {
        return new Gson().fromJson(JsonUtils.getJsonValue(StandIn.call("GET", "/v1/funds/" + id, "", token), "fund"),
                FundsInfoBean.class);
    }

    private static int imageRes(View page, int id) {
        // The resource the ImageView's drawable was created from, so icon state can be compared
        // with R.mipmap constants.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void swipingShowsEachFundOfTheListFromTheGivenPosition() {
        List<HeadFundBean> list = FundPages.funds("", null);
        // Opens the unfiltered list at index 2, so the first page shown must be list.get(2).
        Activity activity = details(list, 2);
        assertEquals(list.get(2).getName(), text(loaded(activity), R.id.tv_title_large));
        ((ViewPager) activity.findViewById(R.id.vp_fundsdetails)).setCurrentItem(3);
        // Lets the pager settle on page 3 so loaded returns that page.
        shadowOf(Looper.getMainLooper()).idle();
        View page = loaded(activity);
        assertEquals(list.get(3).getName(), text(page, R.id.tv_title_large));
        // The rose appears in the second title line with a percent sign; a rose of 1.2 gives
        // "1.2%".
        assertTrue(text(page, R.id.tv_title_large2).contains(list.get(3).getRose() + "%"));
        // 之后从另一个列表打开同一位置, 显示的是这个列表的基金
        List<HeadFundBean> other = list.subList(10, 14);
        // A new screen over other at index 2 must show other.get(2), which is list.get(12), not
        // list.get(2) from the earlier screen.
        assertEquals(other.get(2).getName(), text(loaded(details(other, 2)), R.id.tv_title_large));
    }

    @Test
    public void aSecondDetailsScreenLeavesTheFirstScreensPagesToItsOwnList() {
        List<HeadFundBean> ranking = FundPages.funds("", null);
        // Opened at 6 so the walk below reaches pages 5 down to 0.
        Activity first = details(ranking, 6);
        loaded(first);
        // 公司页从它的基金列表打开第二个详情, 再返回
        ActivityController<FundsDetailsActivity> second = Robolectric.buildActivity(FundsDetailsActivity.class,
                FundPages.detailsIntent(ranking.subList(10, 14), 1)).setup();
        loaded(second.get());
        // The second screen is fully destroyed before the first is used again.
        second.pause().stop().destroy();
        ViewPager pager = (ViewPager) first.findViewById(R.id.vp_fundsdetails);
        // Steps back one page at a time without animation; each page must still be the ranking's
        // own fund.
        for (int i = 5; i >= 0; i--) {
            pager.setCurrentItem(i, false);
            assertEquals(ranking.get(i).getName(), text(loaded(first), R.id.tv_title_large));
        }
        loaded(first).findViewById(R.id.ll_buy_bottom).performClick();
        // Buy on page 0 passes ranking.get(0)'s id as the string extra "funid".
        assertEquals("" + ranking.get(0).getId(), started(first, Activity_BuyInfo.class).getStringExtra("funid"));
    }

    @Test
    public void sectionsShowTheFundsDataAndTheFirstViewOpensTheTeachPage() {
        // Undoes the @Before mark, so this open counts as a first view and the teach page starts.
        new SPStorage(RuntimeEnvironment.getApplication()).clearUserInfo();
        FundsInfoBean bean = fund(19, null);
        Activity activity = details(only(19), 0);
        View page = loaded(activity);
        // The teach page must be the first screen the details screen starts.
        started(activity, FundInfoTeachActivity.class);
        // Expected texts include their suffixes; for example a star of 4 shows "4星" and a maturity
        // of 5 shows "5年".
        List<String> expected = Arrays.asList(bean.getName(), bean.getStrength(), bean.getPerformanceTitle(),
                bean.getDividendTitle(), bean.getType(), bean.getCategory(), bean.getMarket(), bean.getRisk(),
                bean.getStar() + "星", bean.getSellrate() + "%", bean.getAssetTitle(), bean.getAreaTitle(),
                bean.getIndustryTitle(), bean.getCreditTitle(), bean.getMaturity() + "年", bean.getCompanyname(),
                bean.getManager(), bean.getIsin(), bean.getDividend().get(0).getDate(), bean.getCredit().get(0).getName(),
                bean.getIndustry().get(0).getName(), bean.getHoldings().get(0).getName(), bean.getPerformance().get(3).getName());
        // The texts come from the whole activity, so a value on any section of the page counts.
        assertTrue(Screens.texts(activity).containsAll(expected));
        IDataSet<?> slices = ((PieChart) page.findViewById(R.id.pc_asset)).getData().getDataSetByIndex(0);
        assertEquals(bean.getAsset().size(), slices.getEntryCount());
        FundAssetBean asset = bean.getAsset().get(0);
        // Pie labels are the name, two spaces, the total truncated to an int and a percent sign; a
        // total of 35.7 gives "35%".
        assertEquals(asset.getName() + "  " + (int) asset.getTotal() + "%",
                ((PieEntry) slices.getEntryForIndex(0)).getLabel());

        page.findViewById(R.id.ll_risk).performClick();
        started(activity, FundRiskActivity.class);
        page.findViewById(R.id.ll_fund_file).performClick();
        // The fund file opens an ACTION_VIEW intent with the archive link as its data.
        Intent file = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals(bean.getArchive(), file.getDataString());
        // with no app that opens the document, the tap does nothing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.findViewById(R.id.ll_fund_file).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Turned off again so later starts are not checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // 教学页只在第一次打开详情时出现
        Activity again = details(only(3), 0);
        loaded(again);
        // Nothing started: the teach page does not come back on a second open.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void eachChartPeriodShowsTheFundsCurveAndChange() {
        View page = loaded(details(only(17), 0));
        LineChart chart = (LineChart) page.findViewById(R.id.chart_line);
        int[] buttons = {R.id.rb_onemonth, R.id.rb_sexmonth, R.id.rb_threeyear, R.id.rb_fiveyear, R.id.rb_all, R.id.rb_oneyear};
        // Parallel arrays: tapping buttons[k] requests history type types[k] and shows
        // captions[k].
        String[] types = {"1", "2", "4", "5", "0", "3"};
        String[] captions = {"最近一个月收益", "最近六个月收益", "三年累计收益", "五年累计收益", "自成立累计收益", "最近一年收益"};
        // k = -1 checks the state before any tap, which must match index 5, the one-year button
        // with type "3".
        for (int k = -1; k < buttons.length; k++) {
            if (k >= 0) {
                ((RadioButton) page.findViewById(buttons[k])).performClick();
            }
            // The same history is fetched from StandIn so the chart can be compared point by
            // point.
            JsonObject answer = FundPages.get("/v1/funds/17/histories?type=" + types[k < 0 ? 5 : k], null);
            JsonArray points = answer.getAsJsonArray("histories");
            String first = points.get(0).getAsJsonObject().get("time").getAsString();
            // Each tap requests afresh, so the chart is waited on until it matches.
            StandIn.idleUntil(() -> shows(chart, points, first));
            assertEquals(answer.get("rose").getAsString() + "%", text(page, R.id.tv_line_percentage));
            assertEquals(captions[k < 0 ? 5 : k], text(page, R.id.tv_line_text));
        }
    }

    /**
     * Returns false instead of asserting so idleUntil can keep polling until the chart matches.
     */
    private static boolean shows(LineChart chart, JsonArray points, String first) {
        IDataSet<?> set = chart.getData().getDataSetByIndex(0);
        if (set.getEntryCount() != points.size()) {
            return false;
        }
        for (int i = 0; i < points.size(); i++) {
            JsonObject p = points.get(i).getAsJsonObject();
            Entry e = set.getEntryForIndex(i);
            // Entry i must sit at x = i with the parsed value as y, and carry first + "到" + its
            // own time; for times A then B the data strings are "A到A" and "A到B".
            if (e.getX() != i || e.getY() != Float.parseFloat(p.get("value").getAsString())
                    || !(first + "到" + p.get("time").getAsString()).equals(e.getData())) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void collectAndLikeReachTheStandInAndShow() {
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        View page = loaded(details(only(18), 0));
        // The like count before any tap, read as this account sees it.
        int likes = fund(18, token).getLikeCount();
        page.findViewById(R.id.iv_collection).performClick();
        StandIn.idleUntil(() -> "已加入自选".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fund(18, token).isCollection());
        // Once collected, the icon switches to the minus image.
        assertEquals(R.mipmap.ic_collection_minus, imageRes(page, R.id.iv_collection));
        page.findViewById(R.id.iv_collection).performClick();
        StandIn.idleUntil(() -> "已取消自选".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fund(18, token).isCollection());

        View like = page.findViewById(R.id.ll_fund_like);
        like.performClick();
        // The count rises by one as soon as it is tapped, before any answer.
        assertEquals("" + (likes + 1), text(page, R.id.tv_like_count));
        // The wait for isEnabled is the test's sign that the request has finished.
        StandIn.idleUntil(like::isEnabled);
        assertTrue(fund(18, token).isLike());
        assertEquals(likes + 1, fund(18, token).getLikeCount());
        like.performClick();
        StandIn.idleUntil(like::isEnabled);
        assertFalse(fund(18, token).isLike());
        // Unliking brings the shown count back to the starting value.
        assertEquals("" + likes, text(page, R.id.tv_like_count));
    }

    @Test
    public void refusedAnswersShowTheReasonAndPutTheScreenBack() {
        // Signed out, so StandIn refuses both requests.
        View page = loaded(details(only(18), 0));
        String likes = text(page, R.id.tv_like_count);
        page.findViewById(R.id.iv_collection).performClick();
        // The icon flips at once, before the refusal arrives.
        assertEquals(R.mipmap.ic_collection_minus, imageRes(page, R.id.iv_collection));
        StandIn.idleUntil(() -> page.findViewById(R.id.iv_collection).isEnabled());
        assertTrue(ShadowToast.showedToast("登录已过期,请重新登录"));
        // The refusal shows the expired-login toast and puts the icon back to add.
        assertEquals(R.mipmap.ic_collection_add, imageRes(page, R.id.iv_collection));
        View like = page.findViewById(R.id.ll_fund_like);
        like.performClick();
        // The count rises at once, then falls back once the refusal arrives.
        assertEquals("" + (Integer.parseInt(likes) + 1), text(page, R.id.tv_like_count));
        StandIn.idleUntil(like::isEnabled);
        assertEquals(likes, text(page, R.id.tv_like_count));
        assertEquals(R.mipmap.icon_like, imageRes(page, R.id.iv_fund_like));
        // 基金不存在: 提示原因, 加载框转为可重试
        HeadFundBean missing = new HeadFundBean();
        // An id that StandIn's fund list does not contain.
        missing.setId(9999);
        details(Arrays.asList(missing), 0);
        StandIn.idleUntil(() -> "基金不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the wait after reload sees a second toast, not the first.
        ShadowToast.reset();
        // The loading dialog shows its failure view, whose reload button retries the request.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_fail).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reload).performClick();
        StandIn.idleUntil(() -> "基金不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareSendsTheFundsLinkToWeChat() {
        View page = loaded(details(only(17), 0));
        // Share target 0 sends to a chat and target 1 to the timeline.
        for (int target = 0; target < 2; target++) {
            page.findViewById(R.id.ll_fund_share).performClick();
            ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
            dialog.getGridView().performItemClick(null, target, target);
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
            // The link is SHARDURL followed by the fund id, here 17.
            assertEquals(HttpUrlInfoAddress.SHARDURL + 17, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals(text(page, R.id.tv_title_large), req.message.description);
            assertEquals(target == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            // The share dialog closes after a target is picked.
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void buyOpensTheBuyPageOrLoginAndSellShowsOnlyWithAHolding() {
        // Signed out: no holding, so sell is hidden.
        Activity activity = details(only(19), 0);
        View page = loaded(activity);
        assertEquals(View.GONE, page.findViewById(R.id.ll_sell_bottom).getVisibility());
        page.findViewById(R.id.ll_buy_bottom).performClick();
        Intent buy = started(activity, Activity_BuyInfo.class);
        assertEquals("19", buy.getStringExtra("funid"));
        Activity buyInfo = Screens.open(buy);
        // The buy page loads the same fund, so its title must equal the details title.
        StandIn.idleUntil(() -> text(buyInfo.getWindow().getDecorView(), R.id.tv_titile1).equals(text(page, R.id.tv_title_large)));
        buyInfo.findViewById(R.id.tv_sure_buy).performClick();
        // Buying while signed out shows a toast and starts the login screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(buyInfo, Activity_Login.class);

        // This account holds fund 19, so a new details screen shows sell.
        String token = StandIn.signIn("13800000001", "abc123");
        Activity held = details(only(19), 0);
        View heldPage = loaded(held);
        View sell = heldPage.findViewById(R.id.ll_sell_bottom);
        assertEquals(View.VISIBLE, sell.getVisibility());
        // The sell label shows the holding, for example "(可卖100份)" for a hold of 100.
        assertEquals("(可卖" + fund(19, token).getHold() + "份)", text(heldPage, R.id.tv_sell_bottom));
        sell.performClick();
        assertEquals("19", started(held, Activity_Sellnfo.class).getStringExtra("funid"));
    }
}
