/*
 * Robolectric tests for the fund-screen list, the batch grid and its cart popup, and the batch-buy
 * screen, each test starting StandIn before and settling it after. The helpers build on each
 * other: openBatch opens the batch activity for id "4" and waits for its six grid items, add
 * clicks a grid item's plus button, and fiveUnits puts five units in the cart and captures the
 * intent that the buy button starts. openBuy later launches that intent and waits for the buy
 * button's label. Because of that split, one intent can be reused under different sign-ins, which
 * verifiedWith or StandIn.signIn set up first. Assertions read views through the Views helpers and
 * read the latest toast, popup and dialog from Robolectric's shadows.
 */
package com.beltatia.business.Home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.beltatia.business.Activity.Activity_Batch;
import com.beltatia.business.Activity.Activity_Batch_Buy;
import com.beltatia.business.Activity.Activity_MyAllrecords;
import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.Activity_Screen;
import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.beltatia.business.Home.Views.all;
import static com.beltatia.business.Home.Views.next;
import static com.beltatia.business.Home.Views.text;
import static com.beltatia.business.Home.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A banner's fund list (screen), its fund grid and cart (batch), and the batch buy. */
@RunWith(RobolectricTestRunner.class)
public class BatchTest {
    @After
    public void settle() {
        // Pairs with setUp's StandIn.start; as an @After method it also runs when a test fails.
        StandIn.settle();
    }


    @Before
    public void setUp() {
        StandIn.start();
    }

    /** The batch banner (id 4) as the index's banner tap opens it, its grid loaded. */
    private static Activity openBatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Batch.class).putExtra("id", "4");
        Activity batch = Screens.open(intent);
        View grid = batch.findViewById(R.id.rv_batch);
        // The grid fills asynchronously, so this waits until all six rows are bound; add indexes
        // positions 0 to 5 and would fail on a partly filled grid.
        StandIn.idleUntil(() -> all(grid, R.id.rl_item).size() == 6);
        return batch;
    }

    /**
     * fund is a grid position (0 is 美国增长 and 3 is 环球收益, as the grid test shows), and each click
     * adds one unit; the add buttons are looked up again on every pass so each click reaches the
     * view that is bound at that moment.
     */
    private static void add(Activity batch, int fund, int units) {
        for (int i = 0; i < units; i++) {
            all(batch.findViewById(R.id.rv_batch), R.id.iv_shop_add).get(fund).performClick();
        }
    }

    private static PopupWindow popup() {
        // Only the most recent popup is returned, and the cart and the trade-password prompt are
        // both popups, so callers act on whichever opened last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 3 units of 美国增长 and 2 of 环球收益 in the cart, then buy: five units open the buy screen. */
    private static Intent fiveUnits() {
        // The grid test prices one unit at $1000. Three units plus two units make $5000, the
        // minimum named in the toast, so the buy click starts Activity_Batch_Buy instead of
        // refusing.
        Activity batch = openBatch();
        add(batch, 0, 3);
        add(batch, 3, 2);
        batch.findViewById(R.id.tv_buy_batch).performClick();
        // next only captures the started intent; openBuy launches it later, after the test has
        // chosen the signed-in user.
        return next(batch, Activity_Batch_Buy.class);
    }

    /** A fresh user, verified with trade password 123456 and the cash, signed in; returns its token. */
    private static String verifiedWith(String cash) {
        // The order matters: the account, then its token, then the ID-card and trade-password
        // validations under that token, then cash credited to the phone, and only then sign-in.
        String phone = StandIn.newAccount();
        String token = StandIn.token(phone, "abc123");
        StandIn.call("POST", "/v1/validations", "type=idcard&name=Zhao&card=110101199003074514", token);
        StandIn.call("POST", "/v1/validations", "type=tradepassword&password=123456", token);
        StandIn.call("POST", "/stub/recharges", "account=" + phone + "&money=" + cash, null);
        StandIn.signIn(phone, "abc123");
        // Set by hand so that the app's cached status agrees with the validations just made; the
        // returned token lets tests read the balance afterwards.
        App.accountStatus = AccountStatus.pass;
        return token;
    }

    private static Activity openBuy(Intent intent, String button) {
        Activity buy = Screens.open(intent);
        // The label appears only once the screen has loaded the account. It is 确认购买 when the
        // balance covers the total and 余额不足，请先充值 otherwise, or when the account is not verified.
        StandIn.idleUntil(() -> button.equals(text(buy, R.id.tv_batch_buy)));
        return buy;
    }

    /**
     * The tests click nothing after this. They wait for the popup to close or for a toast, so
     * entering the six digits is what submits the password.
     */
    private static void typePassword(String password) {
        ((EditText) popup().getContentView().findViewById(R.id.et_gpv_input)).setText(password);
    }

    @Test
    public void screenBannerListsItsFundsAndOpensOne() {
        // StandIn.start() is used here as the base of the banner image URL; id "5" is the screen
        // banner that the index's fifth banner opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Screen.class)
                .putExtra("title", "稳健收益精选").putExtra("img", StandIn.start() + "/img/banner_screen.png").putExtra("id", "5");
        Activity screen = Screens.open(intent);
        assertEquals("稳健收益精选", text(screen, R.id.tv_title));
        View list = screen.findViewById(R.id.nslv_funds);
        // The list loads asynchronously; seven rows are expected, and the tap on row 1 must pass
        // that same list of 7 with position 1.
        StandIn.idleUntil(() -> all(list, R.id.ll_funds).size() == 7);
        assertEquals("远景环球债券基金", texts(list, R.id.tv_enfundname).get(0));
        assertEquals("北辰美元货币基金", texts(list, R.id.tv_enfundname).get(1));
        assertEquals("100", texts(list, R.id.tv_lowprice).get(1));

        all(list, R.id.ll_funds).get(1).performClick();
        Intent details = next(screen, FundsDetailsActivity.class);
        assertEquals(1, details.getIntExtra("position", -1));
        assertEquals(7, ((List<?>) details.getSerializableExtra("fundslist")).size());
    }

    @Test
    public void batchGridFillsTheCartWhichCanBeChangedClearedAndBoughtFromFiveUnits() {
        Activity batch = openBatch();
        View grid = batch.findViewById(R.id.rv_batch);
        assertEquals(List.of("美国增长", "环球债券", "环球医疗", "环球收益", "印度股票", "美元收益"),
                texts(grid, R.id.tv_fund_shot_name));
        add(batch, 0, 2);
        add(batch, 1, 1);
        // 2 units plus 1 unit make 3 units and $3000. That is below $5000, so the buy click only
        // toasts and starts no activity.
        assertEquals("已选3只，共$3000", text(batch, R.id.tv_fund_total_price));
        assertEquals("2", texts(grid, R.id.tv_fund_number).get(0));
        // The count badge is hidden for a fund with no units; position 2 was never added.
        assertEquals(View.INVISIBLE, all(grid, R.id.tv_fund_number).get(2).getVisibility());
        batch.findViewById(R.id.tv_buy_batch).performClick();
        assertEquals("至少购买5000美元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(batch).getNextStartedActivity());

        // the cart: one unit less of 环球债券 takes it out, one more of 美国增长
        batch.findViewById(R.id.ll_shop).performClick();
        assertTrue(popup().isShowing());
        View cart = popup().getContentView().findViewById(R.id.rv_shop_pop);
        // The cart shows a subtotal for each fund in the order the funds were added: 2 × $1000 and
        // 1 × $1000.
        assertEquals(List.of("$2000", "$1000"), texts(cart, R.id.tv_fund_price));
        // 环球债券 drops from 1 unit to 0 and its row leaves the cart, while 美国增长 rises from 2 to 3.
        // The total stays at 3 units and $3000, and the grid badge for position 1 hides, so the
        // cart and the grid share the counts.
        all(cart, R.id.iv_shop_minus).get(1).performClick();
        all(cart, R.id.iv_shop_add).get(0).performClick();
        assertEquals(List.of("美国增长"), texts(cart, R.id.tv_fund_name));
        assertEquals("已选3只，共$3000", text(batch, R.id.tv_fund_total_price));
        assertEquals(View.INVISIBLE, all(grid, R.id.tv_fund_number).get(1).getVisibility());

        // clear it
        popup().getContentView().findViewById(R.id.tv_clear_pop).performClick();
        // Clearing asks for confirmation first; tv_sure confirms, which closes the popup and
        // resets both the total and the badges.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertFalse(popup().isShowing());
        assertEquals("已选0只，共$0", text(batch, R.id.tv_fund_total_price));
        assertEquals(View.INVISIBLE, all(grid, R.id.tv_fund_number).get(0).getVisibility());
    }

    @Test
    public void batchBuyShowsFeeAndTotalTakesTheMoneyAndOpensTheRecords() {
        // With 6000 in cash, $5000 of funds plus the 50 fee makes 5,050, which is covered. After
        // the buy, 6000 − 5050 leaves the 950.00 checked below.
        String token = verifiedWith("6000");
        Activity buy = openBuy(fiveUnits(), "确认购买");
        View list = buy.findViewById(R.id.rv_funds_list);
        assertEquals(List.of("美国增长", "环球收益"), texts(list, R.id.tv_fund_name));
        assertEquals(List.of("$3000", "$2000"), texts(list, R.id.tv_fund_price));
        // The buy list reuses the item views but hides the add buttons, so quantities can't change
        // here.
        assertEquals(View.GONE, all(list, R.id.iv_shop_add).get(0).getVisibility());
        assertEquals("50", text(buy, R.id.tv_batch_price_rate));
        assertEquals("5,050", text(buy, R.id.tv_batch_price_number));

        buy.findViewById(R.id.tv_batch_buy).performClick();
        assertTrue(popup().isShowing());
        typePassword("123456");
        // The popup closes once the purchase succeeds; after that the records screen must be
        // started, and the balance and holdings are read back from StandIn.
        StandIn.idleUntil(() -> !popup().isShowing());
        next(buy, Activity_MyAllrecords.class);
        String money = StandIn.call("GET", "/v1/users/my?type=money", "", token);
        assertTrue(money, money.contains("\"cash\":\"950.00\""));
        assertTrue(money, money.contains("\"name\":\"远景美国增长基金\"") && money.contains("\"name\":\"长桥环球收益基金\""));
    }

    @Test
    public void batchBuyChecksVerificationBalanceAndTradePassword() {
        // One captured intent serves all three cases; each openBuy relaunches it under the account
        // signed in just before.
        Intent five = fiveUnits();
        // not verified: to verification, which opens recharge afterwards
        StandIn.signIn("13800000003", "abc123");
        // With status wait, the click stops at the verification check: it toasts and opens
        // RechargeAuthActivity with openRecharge set to true.
        App.accountStatus = AccountStatus.wait;
        Activity buy = openBuy(five, "余额不足，请先充值");
        buy.findViewById(R.id.tv_batch_buy).performClick();
        assertEquals("您还未通过认证", ShadowToast.getTextOfLatestToast());
        assertTrue(next(buy, RechargeAuthActivity.class).getBooleanExtra("openRecharge", false));

        // 3000 is short of 5050: to recharge
        StandIn.signIn("13800000002", "abc123");
        // The status is pass here, so verification passes and only the balance decides the
        // outcome.
        App.accountStatus = AccountStatus.pass;
        buy = openBuy(five, "余额不足，请先充值");
        buy.findViewById(R.id.tv_batch_buy).performClick();
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        next(buy, Activity_RechargeMoney.class);

        // a wrong trade password: the stand-in's refusal, nothing taken
        String token = verifiedWith("6000");
        buy = openBuy(five, "确认购买");
        buy.findViewById(R.id.tv_batch_buy).performClick();
        typePassword("654321");
        // The refusal arrives asynchronously as a toast; no activity starts and the balance stays
        // at 6000.00, so nothing was deducted.
        StandIn.idleUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertTrue(StandIn.call("GET", "/v1/users/my?type=money", "", token).contains("\"cash\":\"6000.00\""));
    }
}
