package com.beltatia.business.Trade;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.Activity_Recoredetal;
import com.beltatia.business.Activity.Activity_Sellnfo;
import com.beltatia.business.Bean.ChangeBean;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.beltatia.business.Trade.TradeKit.get;
import static com.beltatia.business.Trade.TradeKit.hold;
import static com.beltatia.business.Trade.TradeKit.popup;
import static com.beltatia.business.Trade.TradeKit.text;
import static com.beltatia.business.Trade.TradeKit.toast;
import static com.beltatia.business.Trade.TradeKit.trader;
import static com.beltatia.business.Trade.TradeKit.type;
import static com.beltatia.business.Trade.TradeKit.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity_Sellnfo: the holding, the checks on the shares, the trade password and the sale. */
@RunWith(RobolectricTestRunner.class)
public class SellTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    @Before
    public void startStandIn() {
        StandIn.start();
    }

    /** Opens the sell screen as the fund details do and waits for the holding. */
    private static Activity openSell(String fund) {
        Activity sell = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Activity_Sellnfo.class)
                .putExtra("funid", fund));
        // The title stays empty until the holding arrives, so reading the hint or typing before
        // this wait could act on an empty screen.
        StandIn.idleUntil(() -> !text(sell, R.id.tv_titile1).isEmpty());
        return sell;
    }

    /** A fresh account holding fund 1, bought through the stand-in. */
    private static String holder() {
        String token = trader();
        // Buys 2000 of fund 1 with trade password 123456, which trader set up, so the account
        // holds shares to sell; the response is not read.
        StandIn.call("POST", "/v1/buyorders", "fund=1&money=2000&password=123456", token);
        return token;
    }

    private static String hint(Activity sell) {
        // The hint carries the most shares that can be sold, read from the holding.
        return ((EditText) sell.findViewById(R.id.et_input_num)).getHint().toString();
    }

    @Test
    public void aSaleOpensItsOrderAndLeavesASmallerHolding() {
        String token = holder();
        JsonObject fund = get("/v1/funds/1", "fund", token).getAsJsonObject();
        Activity sell = openSell("1");
        assertEquals(fund.get("name").getAsString(), text(sell, R.id.tv_titile1));
        assertEquals("最多可卖出" + fund.get("hold").getAsString() + "份", hint(sell));

        type(sell, R.id.et_input_num, "1.5");
        sell.findViewById(R.id.tv_sell_out).performClick();
        // A valid share count opens the password popup before any order is sent.
        assertTrue(popup().isShowing());
        typePassword("123456");
        // peek leaves the Intent queued, so getNextStartedActivity below still finds it.
        StandIn.idleUntil(() -> shadowOf(sell).peekNextStartedActivity() != null);

        Intent next = shadowOf(sell).getNextStartedActivity();
        assertEquals(Activity_Recoredetal.class.getName(), next.getComponent().getClassName());
        ChangeBean bean = (ChangeBean) next.getSerializableExtra("bean");
        assertEquals("sell", bean.getType());
        JsonObject order = get("/v1/sellorders/" + bean.getFundsellorderid(), "order", token).getAsJsonObject();
        // The typed 1.5 is recorded with two decimals.
        assertEquals("1.50", order.get("numchange").getAsString());
        // The holding must drop by exactly the shares sold, within 0.001; a holding of 10.0 would
        // become 8.5.
        assertEquals(fund.get("hold").getAsDouble() - 1.5, hold("1", token), 0.001);
        assertTrue(sell.isFinishing());
    }

    @Test
    public void sharesAreCheckedBeforeThePasswordAndAWrongPasswordSellsNothing() {
        String token = holder();
        Activity sell = openSell("1");
        // Each pair is an input and the toast it must give. None of them may open the password
        // popup.
        String[][] cases = {{"99999999", "卖出份额大于了所持份额"}, {"1.12345", "最多可输入小数点后4位"},
                {"0", "请输入卖出份额"}, {"1a", "请正确输入份额"}};
        for (String[] c : cases) {
            type(sell, R.id.et_input_num, c[0]);
            // Clearing the toasts first makes toast() read the one from this click and not the
            // previous case's.
            ShadowToast.reset();
            sell.findViewById(R.id.tv_sell_out).performClick();
            assertEquals(c[0], c[1], toast());
            assertTrue(popup() == null);
        }

        double before = hold("1", token);
        sell.findViewById(R.id.tv_all).performClick();
        assertEquals(before, Double.parseDouble(text(sell, R.id.et_input_num)), 0.001);
        sell.findViewById(R.id.tv_sell_out).performClick();
        typePassword("654321");
        StandIn.idleUntil(() -> "交易密码错误".equals(toast()));
        // A wrong password must leave the holding as it was.
        assertEquals(before, hold("1", token), 0.001);

        // 份额没有取到时, 全部不填
        StandIn.failNext("/v1/funds/1", "");
        ShadowToast.reset();
        Activity failed = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Activity_Sellnfo.class)
                .putExtra("funid", "1"));
        // With the fund read failed, the second screen is expected to show the network error
        // toast.
        StandIn.idleUntil(() -> "网络异常,请稍后再试".equals(toast()));
        failed.findViewById(R.id.tv_all).performClick();
        assertEquals("", text(failed, R.id.et_input_num));

        // 未登录
        popup().dismiss();
        // With the saved token cleared, a tap on the first, still open screen must send the user
        // to sign in, not open the popup.
        new SPStorage(RuntimeEnvironment.getApplication()).saveTOKEN("");
        sell.findViewById(R.id.tv_sell_out).performClick();
        assertEquals("请先登录", toast());
        assertEquals(Activity_Login.class.getName(), shadowOf(sell).getNextStartedActivity().getComponent().getClassName());
    }
}
