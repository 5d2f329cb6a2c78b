/*
 * Robolectric tests that drive the cash screens against StandIn: the 我的现金 summary, the recharge
 * channel picker, the withdrawal hub with its three forms, and the recharge and withdrawal message
 * list. Each test starts StandIn in setUp and settles it in settle. Most tests first make a
 * verified account with cash through MineUi, then open screens with Screens.open and follow them
 * with Screens.next. The helpers fill, checks, confirm and withdraw build one sequence: set
 * EditTexts by id, tap tv_sure, then either read a toast or type the trade password into the
 * popup. Contestans.MyMoney is static state that the tests set or clear to control the balance a
 * form sees.
 */
package com.beltatia.business.Mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_AddMoneyInfo;
import com.beltatia.business.Activity.Activity_HongKong_get;
import com.beltatia.business.Activity.Activity_ISuccess;
import com.beltatia.business.Activity.Activity_MoneyInnerBlack;
import com.beltatia.business.Activity.Activity_MoneyOutBlack;
import com.beltatia.business.Activity.Activity_MyNowMoney;
import com.beltatia.business.Activity.Activity_RechargeGet;
import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Contestans;
import com.beltatia.business.Fragment.View_Mine.Activity_MineGuidePay;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cash in and out: 我的现金, the recharge channels, the withdrawal hub and forms, and the cash messages. */
@RunWith(RobolectricTestRunner.class)
public class CashTest {
    @After
    public void settle() {
        // Paired with StandIn.start in setUp, so every test body runs between the two calls.
        StandIn.settle();
    }

    @Before
    public void setUp() {
        StandIn.start();
    }

    private static Activity open(Class<? extends Activity> type) {
        // Every screen is opened with an explicit Intent from the application context, and the
        // returned Activity's views are read directly.
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static String text(Activity activity, int id) {
        // The cast accepts EditTexts as well, since EditText is a TextView; an id missing from the
        // layout gives a NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The withdrawal hub, once it has loaded the balance. */
    private static Activity hub() {
        // Cleared first so the wait below can only end once the hub has stored a freshly loaded
        // balance, not a value left over from an earlier test.
        Contestans.MyMoney = null;
        Activity hub = open(Activity_RechargeGet.class);
        // Blocks until the hub's balance request has written Contestans.MyMoney, so callers can
        // rely on it as soon as hub returns.
        StandIn.idleUntil(() -> Contestans.MyMoney != null);
        return hub;
    }

    /** Sets the form's fields: id, text, id, text, ... */
    private static void fill(Activity form, Object... fields) {
        // Arguments are read in pairs, so fields must have an even length: an odd count fails on
        // the last id. Each id must be a boxed Integer and each value a String, or the casts
        // throw.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    /** Taps 确认 and types the trade password into the popup that opens. */
    private static void confirm(Activity form, String password) {
        // The popup only appears once the form's field checks pass, so callers fill every field
        // first; if no popup was ever shown, popup() is null and the assertion throws.
        form.findViewById(R.id.tv_sure).performClick();
        assertTrue(MineUi.popup().isShowing());
        MineUi.type(MineUi.popup().getContentView(), R.id.gpv_normail_twice, password);
    }

    /** Confirms with the right password; returns the success screen the form opened on finishing. */
    private static Activity withdraw(Activity form) {
        confirm(form, "123456");
        // The form finishing is the signal that the withdrawal went through; the success screen is
        // the activity it started before finishing.
        StandIn.idleUntil(form::isFinishing);
        Activity done = Screens.next(form);
        assertEquals(Activity_ISuccess.class, done.getClass());
        assertEquals("提现申请成功", text(done, R.id.tv_titile));
        return done;
    }

    /** Steps of id, text, expected toast: each sets one field, taps 确认 and reads the toast. */
    private static void checks(Activity form, Object... steps) {
        // Steps come in triples. A null id taps 确认 without changing any field, which is how the
        // first step checks the empty form.
        for (int i = 0; i < steps.length; i += 3) {
            if (steps[i] != null) {
                fill(form, steps[i], steps[i + 1]);
            }
            form.findViewById(R.id.tv_sure).performClick();
            // The message names the text just entered, so a failing step is easy to find. Each
            // step fixes the field the previous toast flagged, so the order of steps follows the
            // order in which the form checks its fields.
            assertEquals("after " + steps[i + 1], steps[i + 2], ShadowToast.getTextOfLatestToast());
            // No popup may open while any field check fails, so no password can be typed and no
            // withdrawal sent.
            assertNull(MineUi.popup());
        }
    }

    @Test
    public void myCashShowsTheBalanceThisMonthsInAndOutAndTheHistory() {
        // 2000 paid in and a 500 withdrawal posted straight to StandIn give this month in 2000 and
        // out 500, and a balance of 2000 − 500 = 1500.
        String token = MineUi.verifiedAccountWithCash("2000");
        StandIn.call("POST", "/v1/withdraws", "type=hongkong&money=500&payee=Li&bankname=HSBC&password=123456&bankaccount=1&bankcode=4", token);
        Activity cash = open(Activity_MyNowMoney.class);
        ListView list = (ListView) cash.findViewById(R.id.listview);
        // The wait needs both the history adapter and the final balance text before the assertions
        // below read them.
        StandIn.idleUntil(() -> list.getAdapter() != null && text(cash, R.id.tv_myall_money).equals("$1500.00"));
        assertEquals("我的现金", text(cash, R.id.tv_titile));
        assertEquals("$2000.00", text(cash, R.id.tv_nowMonth_money));
        assertEquals("$500.00", text(cash, R.id.tv_nowMonth_moneyout));
        // The screen also stores the balance, without the dollar sign, in the static field the
        // withdrawal forms read.
        assertEquals("1500.00", Contestans.MyMoney);
        assertEquals(2, list.getAdapter().getCount());
        // Idling the main looper lets the ListView lay out its rows, so Screens.texts can find the
        // row texts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Withdrawals appear as 提现 with a minus amount and recharges as 充值 with a plus amount.
        assertTrue(Screens.texts(cash).containsAll(java.util.Arrays.asList("提现", "-$500.00", "充值", "+$2000.00")));
    }

    @Test
    public void eachRechargeChannelOpensItsPaymentGuide() {
        Activity recharge = open(Activity_RechargeMoney.class);
        View banks = recharge.findViewById(R.id.ll_bank);
        // channels and taps run in parallel: entry i holds the bank extra and the title the guide
        // must show after taps[i] is clicked.
        String[][] channels = {{"hk", "香港银行汇款"}, {"ot", "海外银行汇款"}, {"icbc", "工商银行汇款"}, {"abc", "农业银行汇款"},
                {"boc", "中国银行汇款"}, {"ccb", "建设银行汇款"}, {"ceb", "光大银行汇款"}};
        int[] taps = {R.id.rb_hk_bank, R.id.rb_ot_bank, R.id.iv_bank_icbc, R.id.iv_bank_abc, R.id.iv_bank_boc,
                R.id.iv_bank_ccb, R.id.iv_bank_ceb};
        for (int i = 0; i < taps.length; i++) {
            // The first two taps are the hong-kong and overseas radio buttons. The five bank icons
            // sit in ll_bank, which only shows once rb_cn_bank is selected, so that button is
            // clicked once, before index 2.
            if (i == 2) {
                recharge.findViewById(R.id.rb_cn_bank).performClick();
            }
            recharge.findViewById(taps[i]).performClick();
            // ll_bank is INVISIBLE for the two overseas channels and VISIBLE for the five mainland
            // banks.
            assertEquals(i < 2 ? View.INVISIBLE : View.VISIBLE, banks.getVisibility());
            // Each tap opens a new guide screen while the recharge screen stays open, so the loop
            // can tap again.
            Activity guide = Screens.next(recharge);
            assertEquals(Activity_MineGuidePay.class, guide.getClass());
            assertEquals(channels[i][0], guide.getIntent().getStringExtra("bank"));
            assertEquals(channels[i][1], text(guide, R.id.tv_titile));
            assertTrue(text(guide, R.id.tv_guide_account).contains("收款账号"));
        }
    }

    @Test
    public void withdrawalHubLoadsTheCashAndOffersThreeWays() {
        // 1234.5 is stored as "1234.50", so the hub keeps the balance with two decimals.
        MineUi.verifiedAccountWithCash("1234.5");
        Activity hub = hub();
        assertEquals("1234.50", Contestans.MyMoney);
        assertEquals("提现", text(hub, R.id.tv_titile));
        int[] ways = {R.id.ll_outhongkong, R.id.ll_get_inner, R.id.ll_get_out};
        Class<?>[] forms = {Activity_HongKong_get.class, Activity_MoneyInnerBlack.class, Activity_MoneyOutBlack.class};
        // MineUi.started takes each click's Intent off the queue, so the next iteration reads only
        // its own screen.
        for (int i = 0; i < 3; i++) {
            hub.findViewById(ways[i]).performClick();
            assertEquals(forms[i].getName(), MineUi.started(hub));
        }
    }

    @Test
    public void eachWithdrawalFormSendsItsWithdrawalAndTheCashIsLower() {
        // 5000 paid in; the withdrawals of 100, 200 and 300 below leave 4900, 4700 and 4400, each
        // read back from the server.
        String token = MineUi.verifiedAccountWithCash("5000");
        Activity hub = hub();
        hub.findViewById(R.id.ll_outhongkong).performClick();
        Activity hk = Screens.next(hub);
        // The hint shows the loaded balance with a thousands separator: 5000 becomes $5,000.00.
        assertEquals("可提现金额$5,000.00", ((EditText) hk.findViewById(R.id.et_get_money)).getHint().toString());
        fill(hk, R.id.et_get_money, "100", R.id.et_name, "Li Ming", R.id.et_back, "HSBC", R.id.et_count, "004",
                R.id.et_back_code, "123456789");
        withdraw(hk);
        // MineUi.my reads the cash field of GET /v1/users/my, so this checks the server balance
        // rather than the screen.
        assertEquals("4900.00", MineUi.my(token, "money", "cash"));

        // The hub stays open after each form finishes, so the same hub opens the next form.
        hub.findViewById(R.id.ll_get_inner).performClick();
        Activity inner = Screens.next(hub);
        fill(inner, R.id.et_get_money, "200", R.id.et_name, "Li Ming", R.id.et_back_contry, "ICBC", R.id.et_back, "Beijing",
                R.id.et_back_swift, "ICBKCNBJ", R.id.et_back_code, "6222020000", R.id.et_address, "Chaoyang Beijing");
        withdraw(inner);
        assertEquals("4700.00", MineUi.my(token, "money", "cash"));

        hub.findViewById(R.id.ll_get_out).performClick();
        Activity out = Screens.next(hub);
        fill(out, R.id.et_get_money, "300", R.id.et_name, "Li Ming", R.id.et_back_contry, "London", R.id.et_back, "Barclays",
                R.id.et_back_swift, "BARCGB22", R.id.et_back_code, "20325310", R.id.et_address, "Baker Street");
        Activity done = withdraw(out);
        assertEquals("4400.00", MineUi.my(token, "money", "cash"));

        // 查看我的余额
        done.findViewById(R.id.tv_sure).performClick();
        // The success screen opens 我的现金 and finishes itself, as the next assertion shows.
        Activity balance = Screens.next(done);
        assertEquals(Activity_MyNowMoney.class, balance.getClass());
        assertTrue(done.isFinishing());
        // 5000 − 100 − 200 − 300 = 4400, shown as $4400.00 without the separator the form hint
        // uses.
        StandIn.idleUntil(() -> text(balance, R.id.tv_myall_money).equals("$4400.00"));
    }

    @Test
    public void hongKongFormChecksEachFieldThenTheAmountAndThePassword() {
        String token = MineUi.verifiedAccountWithCash("1000");
        // Set directly instead of through the hub, giving the form a 1000.00 balance to compare
        // the amount against.
        Contestans.MyMoney = "1000.00";
        Activity hk = open(Activity_HongKong_get.class);
        // The amount must be a plain number ("1,000" is refused), name and bank must be letters,
        // and bank number and account must be digits.
        checks(hk, null, "", "请输入金额",
                R.id.et_get_money, "1,000", "请正确输入金额",
                R.id.et_get_money, "100", "请输入姓名",
                R.id.et_name, "李明", "姓名只能为字母拼音",
                R.id.et_name, "Li Ming", "请输入银行名称",
                R.id.et_back, "汇丰", "银行名称只能为字母拼音",
                R.id.et_back, "HSBC", "请输入银行号码",
                R.id.et_count, "0a4", "请正确输入银行号码",
                R.id.et_count, "004", "请输入账号",
                R.id.et_back_code, "12-34", "请正确输入账号");
        // 1000.01 passes the field checks and opens the popup, but it is over the 1000.00 balance,
        // so typing the password gives 提现金额大于总金额了 instead of sending.
        fill(hk, R.id.et_back_code, "1234", R.id.et_get_money, "1000.01");
        confirm(hk, "123456");
        assertEquals("提现金额大于总金额了", ShadowToast.getTextOfLatestToast());
        // The popup stays open, so the amount is changed under it and the password typed again; an
        // amount of 0 is refused with 请输入要提现的金额.
        fill(hk, R.id.et_get_money, "0");
        MineUi.type(MineUi.popup().getContentView(), R.id.gpv_normail_twice, "123456");
        assertEquals("请输入要提现的金额", ShadowToast.getTextOfLatestToast());
        fill(hk, R.id.et_get_money, "100");
        // A valid amount with the wrong password does reach the server. 交易密码错误 arrives
        // asynchronously, hence the wait, and the popup stays up for another try.
        MineUi.type(MineUi.popup().getContentView(), R.id.gpv_normail_twice, "111111");
        StandIn.idleUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MineUi.popup().isShowing());
        assertFalse(hk.isFinishing());
        // Cash is unchanged, so none of the three attempts withdrew anything.
        assertEquals("1000.00", MineUi.my(token, "money", "cash"));
    }

    @Test
    public void mainlandFormChecksEachFieldAndSendsNothingWhenTheBalanceIsUnknown() {
        String token = MineUi.verifiedAccountWithCash("1000");
        Contestans.MyMoney = "1000.00";
        Activity inner = open(Activity_MoneyInnerBlack.class);
        // Unlike the hong-kong form, et_back_contry holds the bank name and et_back the branch
        // region. SWIFT must be 8 or 11 letters or digits, so both a 6-character code and one with
        // a hyphen fail.
        checks(inner, null, "", "请输入金额",
                R.id.et_get_money, "1.2.3", "请正确输入金额",
                R.id.et_get_money, "100", "请输入姓名",
                R.id.et_name, "Li1", "姓名只能为字母拼音",
                R.id.et_name, "Li Ming", "请输入银行名称",
                R.id.et_back_contry, "工商银行", "银行名称只能为字母拼音",
                R.id.et_back_contry, "ICBC", "请输入开行户地区",
                R.id.et_back, "北京", "开行户地区只能为字母拼音",
                R.id.et_back, "Beijing", "请输入银行SWIFT",
                R.id.et_back_swift, "ICBKCN", "swift只能是8位或者11位的字母和数字的组合。",
                R.id.et_back_swift, "ICBK-NBJ", "swift只能是8位或者11位的字母和数字的组合。",
                R.id.et_back_swift, "ICBKCNBJ", "请输入账号",
                R.id.et_back_code, "6222 0200", "请正确输入账号",
                R.id.et_back_code, "62220200", "地址只能为字母拼音");
        // The last step left the address as the only invalid field; with it filled, 确认 opens the
        // popup.
        fill(inner, R.id.et_address, "Chaoyang");
        // 余额还没取到(或取失败)时: 提示金额不对, 不发提现
        Contestans.MyMoney = null;
        // With the balance null the amount cannot be compared, so the form shows 请正确输入提现金额 instead
        // of sending the request.
        confirm(inner, "123456");
        assertEquals("请正确输入提现金额", ShadowToast.getTextOfLatestToast());
        // Idles the looper for about 1.5 seconds, so a request sent by mistake has time to finish
        // the form or change the balance before the checks below.
        MineUi.settle();
        assertFalse(inner.isFinishing());
        assertNull(shadowOf(inner).getNextStartedActivity());
        assertEquals("1000.00", MineUi.my(token, "money", "cash"));
    }

    @Test
    public void overseasFormChecksItsRegionAndBankFields() {
        // No account is made because every step below stops before the password popup.
        Contestans.MyMoney = "1000.00";
        Activity out = open(Activity_MoneyOutBlack.class);
        // Here the region (et_back_contry) comes before the bank name (et_back), the reverse of
        // the mainland form; a 7-character SWIFT fails the 8-or-11 rule.
        checks(out, null, "", "请输入金额",
                R.id.et_get_money, "100", "请输入姓名",
                R.id.et_name, "Li Ming", "请输入地区",
                R.id.et_back_contry, "伦敦", "地区只能为字母拼音",
                R.id.et_back_contry, "London", "请输入银行名称",
                R.id.et_back, "巴克莱", "银行名称只能为字母拼音",
                R.id.et_back, "Barclays", "请输入银行SWIFT",
                R.id.et_back_swift, "BARCGB2", "swift只能是8位或者11位的字母和数字的组合。",
                R.id.et_back_swift, "BARCGB22", "请输入账号",
                R.id.et_back_code, "2032x", "请正确输入账号",
                R.id.et_back_code, "20325310", "地址只能为字母拼音");
    }

    @Test
    public void cashMessagesListRechargesAndWithdrawalsAndOpenMyCash() {
        String token = MineUi.verifiedAccountWithCash("2000");
        // One recharge followed by one withdrawal gives exactly two messages.
        StandIn.call("POST", "/v1/withdraws", "type=mainland&money=300&payee=Li&bankname=ICBC&password=123456&bankaccount=6222"
                + "&bankaddress=Beijing&bankswift=ICBKCNBJ&useraddress=Chaoyang", token);
        Activity messages = open(Activity_AddMoneyInfo.class);
        ListView list = (ListView) messages.findViewById(R.id.ll_listinfo);
        StandIn.idleUntil(() -> list.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("充值提现", text(messages, R.id.tv_titile));
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the withdrawal made after the recharge, so the list shows the newest message
        // first.
        View newest = list.getChildAt(0);
        assertEquals("提现申请已提交", ((TextView) newest.findViewById(R.id.tv_info)).getText().toString());
        assertTrue(((TextView) newest.findViewById(R.id.tv_detile)).getText().toString().contains("300.00美元至ICBC"));
        View older = list.getChildAt(1);
        assertEquals("充值到账", ((TextView) older.findViewById(R.id.tv_info)).getText().toString());
        assertTrue(((TextView) older.findViewById(R.id.tv_detile)).getText().toString().contains("2000.00美元已到账"));
        // The day column uses the yy-MM-dd pattern, compared against today's date.
        assertEquals(new java.text.SimpleDateFormat("yy-MM-dd").format(new java.util.Date()),
                ((TextView) older.findViewById(R.id.tv_day)).getText().toString());
        // Tapping a recharge message's detail opens 我的现金.
        older.findViewById(R.id.tv_detile).performClick();
        assertEquals(Activity_MyNowMoney.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }
}
