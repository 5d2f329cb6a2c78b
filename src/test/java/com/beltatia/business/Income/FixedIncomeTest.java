/*
 * Robolectric tests of the two fixed-income buy screens, the receipt, the investments list and
 * details, and early redemption, all backed by StandIn. Buying goes from the amount field to
 * ll_buy, then to the password sheet, where typing six digits submits. The started receipt intent
 * then carries the new investment id. The tests check the screens against StandIn's own records,
 * read with investment() and cash() through the signed-in token, and against relative cash
 * changes. App.accountStatus is shared static state that decides whether a buyer without cash is
 * sent to verification or to recharge.
 */
package com.beltatia.business.Income;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.FixedIncomeFund.FxIncomeNewActivity;
import com.beltatia.business.Activity.FixedIncomeFund.FxIncomeOldActivity;
import com.beltatia.business.Activity.FixedIncomeFund.InvestmentDetailsActivity;
import com.beltatia.business.Activity.FixedIncomeFund.InvestmentOrderActivity;
import com.beltatia.business.Activity.FixedIncomeFund.InvestmentsInfoActivity;
import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.JsonUtils;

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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 美元余额宝: buying the "try" and "normal" products, the receipt, my investments and early redemption. */
@RunWith(RobolectricTestRunner.class)
public class FixedIncomeTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    /** 王五: verified, cash 10000, trade password 654321; buys the products here (relative checks). */
    private static final String BUYER = "user@example.com";

    /**
     * App.accountStatus is static, so it is reset to pass before every test; buyChecksTheAmount...
     * changes it during the test.
     */
    @Before
    public void startStandIn() {
        StandIn.start();
        App.accountStatus = AccountStatus.pass;
    }

    @Test
    public void tryProductShowsItsTermsAndRevenueAndBuysIntoAReceipt() {
        String token = StandIn.signIn(BUYER, "abc123");
        // Cash is read before buying because BUYER is shared between tests, so only the drop of
        // 1000 is checked.
        double cash = cash(token);
        Activity screen = openLoaded(FxIncomeNewActivity.class);
        assertEquals("美元余额宝—新手标", text(screen, R.id.tv_title));
        assertEquals("8.00", text(screen, R.id.tv_rate));
        assertEquals("固定年化 | 定期31天", text(screen, R.id.tv_rate_info));
        // The maturity date is 31 days from today, in the yyyy/MM/dd format.
        assertEquals(day(31, "yyyy/MM/dd") + "到期", text(screen, R.id.tv_time));
        EditText money = (EditText) screen.findViewById(R.id.et_buy_money);
        assertEquals("起投100美元, 最多10,000美元", money.getHint().toString());
        // An amount over the 10,000 maximum is clamped to the maximum, with a toast.
        money.setText("12345");
        assertEquals("输入最大金额为10,000美元", ShadowToast.getTextOfLatestToast());
        assertEquals("10,000", money.getText().toString());
        // The field shows what was typed with a thousands separator.
        money.setText("1000");
        assertEquals("1,000", money.getText().toString());
        // The exact value is 6.794..., shown rounded to two decimals.
        assertEquals("6.79", text(screen, R.id.tv_expected_revenue)); // 1000 x 8% x 31/365

        screen.findViewById(R.id.ll_buy).performClick();
        typePassword("654321");
        // Typing the last digit submits, and the receipt screen starts with the investment id as
        // an extra.
        Intent receipt = nextStarted(screen);
        assertEquals(InvestmentOrderActivity.class.getName(), receipt.getComponent().getClassName());
        String investment = investment(receipt.getStringExtra(InvestmentOrderActivity.INVESTMENTID), token);
        assertEquals("try", JsonUtils.getJsonValue(investment, "name"));
        assertEquals("1000.00", JsonUtils.getJsonValue(investment, "money"));
        // StandIn records the purchase as "try" for 1000.00, and cash drops by exactly that
        // amount.
        assertEquals(cash - 1000, cash(token), 0.001);
    }

    @Test
    public void normalProductBuysWithTheTradePasswordAfterAWrongOne() {
        String token = StandIn.signIn(BUYER, "abc123");
        double cash = cash(token);
        Activity screen = openLoaded(FxIncomeOldActivity.class);
        assertEquals("美元余额宝-随心宝", text(screen, R.id.tv_title));
        assertEquals("5.00", text(screen, R.id.tv_rate));
        EditText money = (EditText) screen.findViewById(R.id.et_buy_money);
        assertEquals("起投1,000美元, 最多1,000,000美元", money.getHint().toString());
        money.setText("2000");
        assertEquals("2,000", money.getText().toString());

        screen.findViewById(R.id.ll_buy).performClick();
        typePassword("111111");
        // A wrong trade password only produces this toast.
        StandIn.idleUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started, and the sheet stays open, so the next typePassword reuses it.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        typePassword("654321");
        String investment = investment(nextStarted(screen).getStringExtra(InvestmentOrderActivity.INVESTMENTID), token);
        assertEquals("normal", JsonUtils.getJsonValue(investment, "name"));
        assertEquals("2000.00", JsonUtils.getJsonValue(investment, "money"));
        assertEquals(cash - 2000, cash(token), 0.001);
    }

    @Test
    public void receiptShowsTheNewInvestment() {
        String phone = StandIn.newAccount();
        String token = StandIn.signIn(phone, "abc123");
        // Made today (0 days ago), so revenue starts tomorrow and arrives after the 31-day term.
        String id = made(phone, "try", 1000, 0);
        Activity receipt = Screens.open(new Intent(RuntimeEnvironment.getApplication(), InvestmentOrderActivity.class)
                .putExtra(InvestmentOrderActivity.INVESTMENTID, id));
        String investment = investment(id, token);
        StandIn.idleUntil(() -> text(receipt, R.id.tv_code).equals(JsonUtils.getJsonValue(investment, "code")));
        assertEquals("美元余额宝-新手标", text(receipt, R.id.tv_fund_name));
        assertEquals("1000.00", text(receipt, R.id.tv_money));
        assertEquals("8.00%", text(receipt, R.id.tv_rate));
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.ll_revenue).getVisibility());
        // 1006.79 is the 1000 principal plus the 6.79 expected revenue.
        assertEquals("$1006.79", text(receipt, R.id.tv_revenue));
        assertEquals(JsonUtils.getJsonValue(investment, "addtime"), text(receipt, R.id.tv_pay_done));
        assertEquals(day(1, "yyyy-MM-dd"), text(receipt, R.id.tv_pay_start));
        // Day 32 is the start day (day 1) plus the 31-day term.
        assertEquals(day(32, "yyyy-MM-dd"), text(receipt, R.id.tv_pay_arrival));
    }

    @Test
    public void myInvestmentsShowTotalsAndRowsAndARowOpensItsDetails() {
        String phone = StandIn.newAccount();
        String token = StandIn.signIn(phone, "abc123");
        // The normal investment is 10 days old and earning. The try investment is new and not yet
        // earning. In this setup row 1 is the normal one and row 0 is the try one.
        String normal = made(phone, "normal", 2000, 10);
        made(phone, "try", 1000, 0);
        Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), InvestmentsInfoActivity.class));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_investmentsinfo);
        StandIn.idleUntil(() -> rows.getChildCount() == 2);
        // Totals, income and yesterday's income come from StandIn's investments summary for this
        // token.
        String mine = JsonUtils.getJsonValue(StandIn.call("GET", "/v1/users/my?type=investments", "", token), "investments");
        assertEquals("$" + JsonUtils.getJsonValue(mine, "total"), text(list, R.id.tv_my_money));
        assertEquals("$" + JsonUtils.getJsonValue(mine, "income"), text(list, R.id.tv_total_income));
        assertEquals("+" + JsonUtils.getJsonValue(mine, "yesterday"), text(list, R.id.tv_yesterday_income));
        View row = rows.getChildAt(1);
        assertEquals("随心宝", text(row, R.id.tv_investment_title));
        assertEquals("收益中", text(row, R.id.tv_investment_status));
        assertEquals("$2000.00", text(row, R.id.tv_investment_money));
        assertEquals("待起息", text(rows.getChildAt(0), R.id.tv_investment_status));

        row.performClick();
        Intent details = nextStarted(list);
        assertEquals(InvestmentDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Tapping a row opens details with that investment's id.
        assertEquals(normal, details.getStringExtra(InvestmentDetailsActivity.ID));
    }

    @Test
    public void earlyRedemptionAfterConfirmAndPasswordEndsTheInvestment() {
        String phone = StandIn.newAccount();
        String token = StandIn.signIn(phone, "abc123");
        // Verifies identity and sets trade password 112233 for the fresh account, so the
        // redemption's password check has a password to compare against.
        StandIn.call("POST", "/v1/validations", "type=idcard&name=Zhao&card=11010519491231002X", token);
        StandIn.call("POST", "/v1/validations", "type=tradepassword&password=112233", token);
        String id = made(phone, "normal", 2000, 10);
        // The controller is kept so the list can be paused and resumed later, which reloads its
        // rows.
        ActivityController<InvestmentsInfoActivity> list = Robolectric.buildActivity(InvestmentsInfoActivity.class).setup();
        RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.rv_investmentsinfo);
        StandIn.idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Activity details = Screens.open(nextStarted(list.get()));
        RecyclerView history = (RecyclerView) details.findViewById(R.id.rv_investment_body);
        // The details history has two entries here, and entry 1 shows the value-start event.
        StandIn.idleUntil(() -> history.getChildCount() == 2);
        assertEquals("随心宝", text(details, R.id.tv_title));
        assertEquals("起息", text(history.getChildAt(1), R.id.tv_history_msg));
        // The try-product notice is hidden for a normal investment.
        assertEquals(View.GONE, details.findViewById(R.id.tv_try_info).getVisibility());
        String before = investment(id, token);

        details.findViewById(R.id.tv_redeem).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm text is built from the record as read before redeeming, with each amount at
        // two decimals (a callfee of 10 reads "10.00") and arrival tomorrow.
        assertEquals("可转金额" + two(before, "callmoney") + "，手续费" + two(before, "callfee") + "，到账金额"
                        + two(before, "returnmoney") + "，到帐时间" + day(1, "yyyy-MM-dd") + "\n您确认提前赎回吗？",
                text(confirm.findViewById(R.id.tv_info), 0));
        confirm.findViewById(R.id.tv_sure).performClick();
        typePassword("112233");
        // Details closes itself once the redemption has gone through.
        StandIn.idleUntil(details::isFinishing);
        String after = investment(id, token);
        assertEquals("calling", JsonUtils.getJsonValue(after, "status"));
        // The fresh account's cash after redeeming equals returnmoney, so the amount is credited
        // at once.
        assertEquals(Double.parseDouble(JsonUtils.getJsonValue(before, "returnmoney")), cash(token), 0.001);
        // Pause and resume make the list reload, and the row then shows the redeeming status.
        list.pause().resume();
        StandIn.idleUntil(() -> "赎回中".equals(text(rows.getChildAt(0), R.id.tv_investment_status)));
    }

    @Test
    public void buyChecksTheAmountAndWithoutCashLeadsToVerificationOrRecharge() {
        String phone = StandIn.newAccount();
        String token = StandIn.signIn(phone, "abc123");
        // The wait status sends a buyer without cash to verification instead of recharge.
        App.accountStatus = AccountStatus.wait;
        Activity screen = openLoaded(FxIncomeNewActivity.class);
        View buy = screen.findViewById(R.id.ll_buy);
        EditText money = (EditText) screen.findViewById(R.id.et_buy_money);
        // Buying with an empty amount, then with 99 (below the 100 minimum), only produces toasts.
        buy.performClick();
        assertEquals("请输入投资金额", ShadowToast.getTextOfLatestToast());
        money.setText("99");
        buy.performClick();
        assertEquals("输入最小金额为100美元", ShadowToast.getTextOfLatestToast());

        money.setText("1000");
        buy.performClick();
        // The fresh account has no cash, so buying 1000 opens the no-money dialog with the amount
        // and the 6.79 income.
        Dialog noMoney = ShadowDialog.getLatestDialog();
        assertEquals("1,000美元", text(noMoney.findViewById(R.id.tv_no_money_amount), 0));
        assertEquals("6.79美元", text(noMoney.findViewById(R.id.tv_no_money_income), 0));
        noMoney.findViewById(R.id.tv_no_money_confirm).performClick();
        assertEquals("请先认证", ShadowToast.getTextOfLatestToast());
        Intent auth = shadowOf(screen).getNextStartedActivity();
        assertEquals(RechargeAuthActivity.class.getName(), auth.getComponent().getClassName());
        // Verification opens with openRecharge false; the default true in getBooleanExtra makes
        // this a real check.
        assertFalse(auth.getBooleanExtra("openRecharge", true));

        // With the pass status, the same confirm button leads to recharge instead.
        App.accountStatus = AccountStatus.pass;
        buy.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_money_confirm).performClick();
        assertEquals(Activity_RechargeMoney.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadOffersReloadThatFillsTheScreen() {
        // Without a token the load fails. The loading dialog stays open with its fail panel until
        // reload succeeds after sign-in.
        OkHttpUtil.removeHeadToken();
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FxIncomeOldActivity.class));
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.idleUntil(() -> "登录已过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loading.isShowing());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.ll_fail).getVisibility());
        StandIn.signIn(BUYER, "abc123");
        loading.findViewById(R.id.tv_reload).performClick();
        StandIn.idleUntil(() -> !loading.isShowing());
        assertEquals("美元余额宝-随心宝", text(screen, R.id.tv_title));
    }

    /** Opens a buy screen and waits until the product and the balance have loaded (its loading dialog closes). */
    private static Activity openLoaded(Class<? extends Activity> type) {
        // The latest dialog right after opening is taken to be the screen's loading dialog.
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), type));
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.idleUntil(() -> !loading.isShowing());
        return screen;
    }

    /** Types six digits into the password sheet that is showing. */
    private static void typePassword(String password) {
        // Relies on the password sheet being the latest dialog; setText of six digits submits it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.et_gpv_input)).setText(password);
    }

    private static Intent nextStarted(Activity from) {
        // peek waits without consuming the intent, and get then consumes it, so a later call sees
        // only intents started after this one.
        StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** An investment the account made some days ago (the stand-in's test hook, as its seed makes them). */
    private static String made(String account, String name, int money, int daysAgo) {
        // Creates the investment through StandIn's /stub/investments hook and returns the id from
        // its reply.
        return JsonUtils.getJsonValue(StandIn.call("POST", "/stub/investments",
                "account=" + account + "&name=" + name + "&money=" + money + "&daysago=" + daysAgo, null), "id");
    }

    private static String investment(String id, String token) {
        // The investment's fields sit under the "investment" key of StandIn's reply.
        return JsonUtils.getJsonValue(StandIn.call("GET", "/v1/investments/" + id, "", token), "investment");
    }

    private static double cash(String token) {
        // Cash is nested as money.cash in the reply for type=money.
        String money = JsonUtils.getJsonValue(StandIn.call("GET", "/v1/users/my?type=money", "", token), "money");
        return Double.parseDouble(JsonUtils.getJsonValue(money, "cash"));
    }

    private static String two(String json, String key) {
        // Rounds a JSON number to two decimals, for example "1990" gives "1990.00".
        return String.format("%.2f", Double.parseDouble(JsonUtils.getJsonValue(json, key)));
    }

    /**
     * Today plus the given number of days, in the pattern; 0 is today.
     */
    private static String day(int later, String pattern) {
        return LocalDate.now().plusDays(later).format(DateTimeFormatter.ofPattern(pattern));
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id), 0);
    }

    /** The text of a view, or of its child with the id (0: the view itself). */
    private static String text(View view, int id) {
        // An id of 0 means the view itself rather than a child looked up by id.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }
}
