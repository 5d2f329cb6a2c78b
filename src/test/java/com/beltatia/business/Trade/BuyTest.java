/*
 * Drives the buy screen against the StandIn backend and compares it with what the backend reports.
 * openBuy clears Contestans.MyMoney, opens Activity_BuyInfo with a fund id and waits for both the
 * balance and the fund name; tests then type amounts and tap through the checks. Coupons travel as
 * an activity result: the screen opens Activity_Favourable with request code 1000 and reads back
 * result 1001 with a MyCheaper extra, which tests take from the real list or inject. Cash and
 * orders are read from the backend before and after to prove what a buy took.
 */
package com.beltatia.business.Trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltatia.business.Activity.Activity_BuyInfo;
import com.beltatia.business.Activity.Activity_Favourable;
import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.Activity_Recoredetal;
import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.Bean.ChangeBean;
import com.beltatia.business.Bean.MyCheaper;
import com.beltatia.business.Contestans;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static com.beltatia.business.Trade.TradeKit.cash;
import static com.beltatia.business.Trade.TradeKit.get;
import static com.beltatia.business.Trade.TradeKit.popup;
import static com.beltatia.business.Trade.TradeKit.recharge;
import static com.beltatia.business.Trade.TradeKit.text;
import static com.beltatia.business.Trade.TradeKit.toast;
import static com.beltatia.business.Trade.TradeKit.trader;
import static com.beltatia.business.Trade.TradeKit.type;
import static com.beltatia.business.Trade.TradeKit.typePassword;
import static com.beltatia.business.Trade.TradeKit.verifiedAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity_BuyInfo: the fund, fee and total, coupons from Activity_Favourable, the checks and the buy. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    @After
    public void settle() {
        // Keeps late answers and countdown ticks from this test out of the next one.
        StandIn.settle();
    }

    @Before
    public void startStandIn() {
        StandIn.start();
    }

    /** Opens the buy screen as the fund details do and waits for the fund and the balance. */
    private static Activity openBuy(String fund) {
        // MyMoney is static and could still hold an earlier screen's balance; clearing it makes
        // the wait below see this screen's answer.
        Contestans.MyMoney = null;
        Activity buy = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Activity_BuyInfo.class)
                .putExtra("funid", fund));
        // The fund name and the balance come from separate requests, so the wait covers both.
        StandIn.idleUntil(() -> Contestans.MyMoney != null && !text(buy, R.id.tv_titile1).isEmpty());
        return buy;
    }

    /** Ticks the agreement and taps 确认买入; the checks then run on the account status answer. */
    private static void tapBuy(Activity buy) {
        ((CheckBox) buy.findViewById(R.id.cb_agree)).setChecked(true);
        buy.findViewById(R.id.tv_sure_buy).performClick();
    }

    /**
     * getNextStartedActivity removes each entry, so the loop empties the queue first; the peek at
     * the end then sees only what the buy starts.
     */
    private static void buyWithPassword(Activity buy) {
        // 打开优惠券列表的记录先清掉
        while (shadowOf(buy).getNextStartedActivity() != null) {
            continue;
        }
        tapBuy(buy);
        // The trade password popup appears only after every check has passed.
        StandIn.idleUntil(() -> popup() != null && popup().isShowing());
        typePassword("123456");
        // A correct password ends with the screen starting the order detail.
        StandIn.idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
    }

    @Test
    public void showsTheFundTheFeeAndTotalAndAllFillsWhatTheBalanceAllows() {
        String token = trader();
        JsonObject fund = get("/v1/funds/1", "fund", token).getAsJsonObject();
        Activity buy = openBuy("1");
        assertEquals(fund.get("name").getAsString(), text(buy, R.id.tv_titile1));
        assertEquals(fund.get("enname").getAsString(), text(buy, R.id.tv_titile2));
        // The hint carries the fund's minimum of 1000.0 dollars.
        assertEquals("最低买入金额1000.0美元", ((EditText) buy.findViewById(R.id.et_input_money)).getHint().toString());

        type(buy, R.id.et_input_money, "2000");
        // The fee is 1% of the amount: 2000 gives 20.00 and a total of 2020.00.
        StandIn.idleUntil(() -> text(buy, R.id.tv_shouxufei).equals("20.00"));
        assertEquals("2020.00", text(buy, R.id.tv_buy_needmoney));

        buy.findViewById(R.id.tv_all).performClick();
        BigDecimal cash = BigDecimal.valueOf(cash(token));
        // 全部 must fill in the cash divided by 1.01, cut to whole dollars; 5000 in cash gives 4950,
        // whose 49.50 fee makes a total of 4999.50.
        String most = cash.divide(new BigDecimal("1.01"), 0, RoundingMode.DOWN).toPlainString();
        assertEquals(most, text(buy, R.id.et_input_money));
        StandIn.idleUntil(() -> !text(buy, R.id.tv_shouxufei).equals("20.00"));
        // The total after 全部 stays within the cash.
        assertTrue(Double.parseDouble(text(buy, R.id.tv_buy_needmoney)) <= cash.doubleValue());
    }

    @Test
    public void aCouponChosenInTheListLowersTheTotalCancellingDropsItAndTheBuyUsesIt() {
        String token = trader();
        double before = cash(token);
        Activity buy = openBuy("1");
        type(buy, R.id.et_input_money, "1000");
        buy.findViewById(R.id.ll_userchaper).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(buy).getNextStartedActivityForResult();
        assertEquals(Activity_Favourable.class.getName(), pick.intent.getComponent().getClassName());
        // The list is opened for a result with request code 1000.
        assertEquals(1000, pick.requestCode);

        Activity coupons = Screens.open(pick.intent);
        ListView list = (ListView) coupons.findViewById(R.id.xl_favourable);
        // The adapter is set only once the coupon answer has arrived.
        StandIn.idleUntil(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        int served = get("/v1/coupons", "coupons", token).getAsJsonArray().size();
        // Header and footer views are not coupons, so they are subtracted before comparing with
        // the count the backend serves.
        assertEquals(served, rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(Screens.texts(coupons).contains("使用条件:满1000美元使用"));
        int row = list.getHeaderViewsCount();
        // Finds the first coupon with a 1000 threshold; if there were none, the loop would run
        // past the adapter and throw.
        while (!"1000".equals(((MyCheaper) rows.getItem(row)).getCheck())) {
            row++;
        }
        MyCheaper chosen = (MyCheaper) rows.getItem(row);
        list.performItemClick(rows.getView(row, null, list), row, row);
        // Picking a row finishes the list with result code 1001 and the chosen coupon.
        assertEquals(1001, shadowOf(coupons).getResultCode());
        Intent result = shadowOf(coupons).getResultIntent();
        assertEquals(chosen.getId(), ((MyCheaper) result.getSerializableExtra("MyCheaper")).getId());

        shadowOf(buy).receiveResult(pick.intent, 1001, result);
        StandIn.idleUntil(() -> text(buy, R.id.tv_cheaper).equals("10"));
        // The 10-dollar coupon cancels the 10.00 fee: 1000 + 10 − 10 = 1000.00.
        assertEquals("1000.00", text(buy, R.id.tv_buy_needmoney));

        // 再点一次取消优惠券, 第三次又打开优惠券列表
        buy.findViewById(R.id.ll_userchaper).performClick();
        // Cancelling restores the fee-inclusive total of 1010.00 and a coupon value of 0.
        StandIn.idleUntil(() -> text(buy, R.id.tv_buy_needmoney).equals("1010.00"));
        assertEquals("0", text(buy, R.id.tv_cheaper));
        shadowOf(Looper.getMainLooper()).idle();
        buy.findViewById(R.id.ll_userchaper).performClick();
        pick = shadowOf(buy).getNextStartedActivityForResult();
        // The third tap opens the list again instead of cancelling.
        assertNotNull(pick);

        // The earlier result is handed back unchanged, choosing the same coupon again.
        shadowOf(buy).receiveResult(pick.intent, 1001, result);
        StandIn.idleUntil(() -> text(buy, R.id.tv_buy_needmoney).equals("1000.00"));
        buyWithPassword(buy);
        // With the coupon, the cash drops by 1000 instead of 1010.
        assertEquals(before - 1000, cash(token), 0.001);
        // A used coupon is no longer served.
        assertFalse(get("/v1/coupons", "coupons", token).toString().contains("\"id\":\"" + chosen.getId() + "\""));
    }

    @Test
    public void aBuyTakesTheCashAndOpensTheNewOrder() {
        String token = trader();
        double before = cash(token);
        Activity buy = openBuy("1");
        type(buy, R.id.et_input_money, "1000");
        buyWithPassword(buy);

        Intent next = shadowOf(buy).getNextStartedActivity();
        // After a buy, the screen opens the new order's detail.
        assertEquals(Activity_Recoredetal.class.getName(), next.getComponent().getClassName());
        ChangeBean bean = (ChangeBean) next.getSerializableExtra("bean");
        assertEquals("buy", bean.getType());
        assertEquals(text(buy, R.id.tv_titile1), bean.getFundname());
        // The order id carried in the bean finds the order on the backend.
        JsonObject order = get("/v1/buyorders/" + bean.getFundsellorderid(), "order", token).getAsJsonObject();
        assertEquals("1000.00", order.get("money").getAsString());
        // Without a coupon, the cash drops by the amount plus its 1% fee: 1000 + 10.
        assertEquals(before - 1010, cash(token), 0.001);
        // The buy screen closes itself after starting the detail.
        assertTrue(buy.isFinishing());
    }

    @Test
    public void eachCheckBeforeThePasswordStopsWithItsToast() {
        // 未登录: 基金仍显示, 余额请求 401
        new SPStorage(RuntimeEnvironment.getApplication()).saveTOKEN("");
        // Clearing both the stored token and the request header sends every request without a
        // token.
        OkHttpUtil.removeHeadToken();
        Activity buy = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Activity_BuyInfo.class)
                .putExtra("funid", "1"));
        // The fund answer still arrives; only the balance request is refused with 401.
        StandIn.idleUntil(() -> "登录已过期,请重新登录".equals(toast()) && !text(buy, R.id.tv_titile1).isEmpty());
        // no balance came: 全部 fills nothing
        buy.findViewById(R.id.tv_all).performClick();
        // With no balance, 全部 has nothing to divide and leaves the field empty.
        assertEquals("", text(buy, R.id.et_input_money));
        tapBuy(buy);
        // Without a token the refusal comes at once, so no wait is needed before reading the
        // toast.
        assertEquals("请先登录", toast());
        assertEquals(Activity_Login.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());

        // 未认证
        StandIn.signIn("13800000003", "abc123");
        Activity unverified = openBuy("1");
        type(unverified, R.id.et_input_money, "1000");
        tapBuy(unverified);
        // This check waits on the account status answer, so the test waits for the redirect it
        // causes.
        StandIn.idleUntil(() -> shadowOf(unverified).peekNextStartedActivity() != null);
        assertEquals("请先认证", toast());
        Intent auth = shadowOf(unverified).getNextStartedActivity();
        assertEquals(RechargeAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue(auth.getBooleanExtra("openRecharge", false));

        // 已认证但余额为0
        String token = verifiedAccount();
        Activity poor = openBuy("1");
        type(poor, R.id.et_input_money, "1000");
        tapBuy(poor);
        StandIn.idleUntil(() -> shadowOf(poor).peekNextStartedActivity() != null);
        // A verified account with no cash is sent to recharge.
        assertEquals("账户余额不足，再充值一些就可以购买了", toast());
        assertEquals(Activity_RechargeMoney.class.getName(), shadowOf(poor).getNextStartedActivity().getComponent().getClassName());

        // 充值后: 整数与最低金额
        recharge(token, 20000);
        Activity rich = openBuy("1");
        // Each case pairs an input with its expected toast: a non-whole amount, then one under the
        // 1000 minimum.
        String[][] cases = {{"1000.5", "买入金额必须为整数"}, {"500", "必须大于最低买入金额"}};
        for (String[] c : cases) {
            type(rich, R.id.et_input_money, c[0]);
            // Resetting first means the wait sees this tap's toast, not the one from the previous
            // case.
            ShadowToast.reset();
            tapBuy(rich);
            StandIn.idleUntil(() -> toast() != null);
            assertEquals(c[1], toast());
        }
        // No case got past the checks, so the password popup never opened.
        assertTrue(popup() == null || !popup().isShowing());
    }

    @Test
    public void thePasswordStepRefusesAnUnmetCouponAndAWrongPassword() {
        String token = trader();
        double before = cash(token);
        Activity buy = openBuy("1");
        type(buy, R.id.et_input_money, "1000");
        tapBuy(buy);
        StandIn.idleUntil(() -> popup() != null && popup().isShowing());
        typePassword("654321");
        // The backend refuses the wrong password, and the screen shows this toast.
        StandIn.idleUntil(() -> "交易密码错误".equals(toast()));

        MyCheaper big = null;
        for (JsonElement c : get("/v1/coupons", "coupons", token).getAsJsonArray()) {
            // Keeps the coupon whose 5000 threshold lies above the 1000 typed in.
            if ("5000".equals(c.getAsJsonObject().get("check").getAsString())) {
                big = new Gson().fromJson(c, MyCheaper.class);
            }
        }
        buy.findViewById(R.id.ll_userchaper).performClick();
        Intent pick = shadowOf(buy).getNextStartedActivityForResult().intent;
        // The result is injected directly, without opening the list.
        shadowOf(buy).receiveResult(pick, 1001, new Intent().putExtra("MyCheaper", big));
        StandIn.idleUntil(() -> text(buy, R.id.tv_cheaper).equals("50"));
        typePassword("123456");
        // The correct password still fails, because 1000 is below the 5000 threshold; the toast is
        // read at once, with no wait.
        assertEquals("不满足使用该优惠券的条件", toast());
        // Neither refusal moved any cash.
        assertEquals(before, cash(token), 0.001);
    }
}
