/*
 * Checks the number, date and input helpers against fixed examples, and the failure-toast helper
 * against an expired login, no answer and a real refused login. It also runs the download service
 * end to end against the StandIn backend. Tests that need the network call StandIn.start first.
 * After each test, settle waits out pending requests and countdowns so that none of them reaches
 * the next test.
 */
package com.beltatia.business.Tools;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.beltatia.business.Dbdata.FileInfo;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.HttpUrlInfoAddress;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Service.DownloadService;
import com.beltatia.business.StandIn;
import com.beltatia.business.View.Dialog.SimpleLoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the shared helpers that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    @After
    public void settle() {
        // Without this, a late network answer or countdown tick from this test could land in the
        // next one.
        StandIn.settle();
    }


    @Test
    public void numberRulesGiveParseableAmountsAndReadableMoney() {
        // amounts that callers parse again (Contestans.MyMoney, the buy total): no separators
        assertEquals("1234567.50", JavaUtils.getNumberfordot2(1234567.5));
        // The nearest double to 2.675 lies just below it, so expecting 2.68 pins rounding of the
        // written decimal rather than of the binary value.
        assertEquals("2.68", JavaUtils.getNumberfordot2(2.675));
        assertEquals("1015.00", JavaUtils.formatFloatNumber(1015));
        // money shown to the user: thousands separators, two decimals
        assertEquals("1,234,567.89", JavaUtils.getNumberfordot3("1234567.891"));
        // 6.7945 is brought to two decimals as 6.79 and, being under a thousand, gains no
        // separator.
        assertEquals("6.79", JavaUtils.getNumberfordot3(6.7945));
        // the fixed-income amount field: formatted, then parsed back after removing the commas
        assertEquals("1,000,000", JavaUtils.getNumberforComma(1000000));
        // Round trip: 1000000 becomes "1,000,000", and with the commas removed it parses back to
        // 1000000.
        assertEquals(1000000, Integer.parseInt(JavaUtils.getNumberforComma("1000000").replace(",", "")));
        assertEquals("+1.20", JavaUtils.getNumberfordotWithSymbol("1.2"));
        // A positive value gains a plus sign and a negative one keeps its minus; both get two
        // decimals.
        assertEquals("-0.50", JavaUtils.getNumberfordotWithSymbol("-0.5"));
        // coupons: "$50.00" -> "$50", the threshold "1000.00" -> "1000"
        assertEquals("$50", JavaUtils.getNewdatafordotforpatten("$50.00"));
        // "$50.00" loses its all-zero fraction entirely, while "12.50" loses only its trailing
        // zero.
        assertEquals("12.5", JavaUtils.getNewdatafordotforpatten("12.50"));
        // buying everything: the cash less the 1% fee, whole dollars
        assertEquals("990", JavaUtils.getfloor(JavaUtils.getQuotient("1000.00", "1.01", false), ".")[0]);
        assertEquals("1.5", JavaUtils.dividePart("1.5%", "%"));
        assertTrue(JavaUtils.pattenKey(".", "100"));
        // pattenKey is true when the text lacks the key: 100 has no dot, 100.5 has one.
        assertFalse(JavaUtils.pattenKey(".", "100.5"));
        assertTrue(JavaUtils.getdotHowleng("1.2345"));
        // Up to four decimal places pass; five fail.
        assertFalse(JavaUtils.getdotHowleng("1.23456"));
        // amount fields: digits with an optional decimal part (whole dollars are checked after)
        assertTrue(JavaUtils.justNumber("100") && JavaUtils.justNumber("100.5"));
        // Empty, comma-grouped, negative and lettered input all fail.
        assertFalse(JavaUtils.justNumber("") || JavaUtils.justNumber("1,000") || JavaUtils.justNumber("-5")
                || JavaUtils.justNumber("12a"));
        assertTrue(JavaUtils.justisAz1("Zhang San") && JavaUtils.justNumAz("BKCHHKHH123"));
        // Chinese characters and a digit fail the letters-and-spaces check; a hyphen fails the
        // letters-and-digits check.
        assertFalse(JavaUtils.justisAz1("张三") || JavaUtils.justisAz1("Li4") || JavaUtils.justNumAz("BK-1"));
    }

    @Test
    public void dateRulesGiveTheFormsTheScreensSplitAndShow() {
        assertEquals("2017年05月06日", JavaUtils.getTime("2017/05/06", "/"));
        // a news row: the time after "年" of "yyyy-MM-dd HH:mm:ss"
        String news = JavaUtils.getTime(JavaUtils.splitSpace("2025-06-19 09:30:00", "-"), "-");
        // The server's date-time goes through splitSpace and getTime, and the row then shows only
        // the month and day after 年.
        assertEquals("06月19日", news.split("年")[1]);
        assertEquals("06-18", JavaUtils.getTime2("2025/06/18", "/"));
        // 2018 is not a leap year, so three days after 27 February is 2 March.
        assertEquals("2018-03-02", JavaUtils.getSpecifiedDayAfter("2018-02-27", 3));
        assertEquals(LocalDate.now().plusDays(31).toString(), JavaUtils.getDaysLater("yyyy-MM-dd", 31));
        assertEquals(LocalDate.now().toString(), JavaUtils.getNowTime("yyyy-MM-dd"));
        // the status list: a server time to a stamp and back in two parts
        String stamp = JavaUtils.getStampFromTime("2017-05-06 12:30:00", "yyyy-MM-dd HH:mm:ss");
        // One stamp feeds both parts that the status list shows: the date as yy-MM-dd and the time
        // as HH:mm:ss.
        assertEquals("17-05-06", JavaUtils.getTimeWithStamp(stamp, "yy-MM-dd"));
        assertEquals("12:30:00", JavaUtils.getTimeWithStamp(stamp, "HH:mm:ss"));
        // records: the server's seconds with "000" appended
        assertEquals("2017/05/06", JavaUtils.getTimeFromStamp(stamp.substring(0, stamp.length() - 3) + "000", "yyyy/MM/dd"));
        // The middle four of the eleven digits are masked.
        assertEquals("138****5678", JavaUtils.getPhoneHide("13812345678"));
    }

    @Test
    public void inputChecksAcceptPhonesEmailsAndIdCards() {
        assertTrue(AndroidUtils.isMobileNO("13800000001") && AndroidUtils.isMobileNO("19912345678"));
        // Rejected here: a second digit of 2, ten digits, twelve digits, and a letter.
        assertFalse(AndroidUtils.isMobileNO("12800000001") || AndroidUtils.isMobileNO("1380000000")
                || AndroidUtils.isMobileNO("138000000012") || AndroidUtils.isMobileNO("1380000000a"));
        assertTrue(AndroidUtils.isEmail("user@example.com") && AndroidUtils.isEmail("li.si_2@mail.example.cn"));
        // Rejected here: no dot after the @, no @ at all, a space, and empty input.
        assertFalse(AndroidUtils.isEmail("user@example") || AndroidUtils.isEmail("user.example.com")
                || AndroidUtils.isEmail("a b@example.com") || AndroidUtils.isEmail(""));
        assertTrue(Utils.isIDCard("11010519491231002X") && Utils.isIDCard("11010519491231002x")
                && Utils.isIDCard("440300199001011238") && Utils.isIDCard("110105491231002"));
        // Accepted are 18 characters ending in a check digit or an X of either case, and the
        // 15-digit form; rejected are a wrong last character, month 13, 17 digits and empty input.
        assertFalse(Utils.isIDCard("110105194912310021") || Utils.isIDCard("440300199013011235")
                || Utils.isIDCard("44030019900101123") || Utils.isIDCard(""));
    }

    @Test
    public void doNetonFailToastsExpiredLoginNoNetworkOrTheServersMessage() {
        StandIn.start();
        // A bare activity is enough as the context for the dialog and the toasts.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleLoadingDialog dialog = new SimpleLoadingDialog(screen);
        dialog.show();
        new doNetonFail(screen, "401").setDialog(dialog).showFailToast();
        // A 401 also closes the loading dialog handed in.
        assertFalse(dialog.isShowing());
        assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        // The code 000 maps to the network-error toast.
        new doNetonFail(screen, "000").showFailToast();
        assertEquals("网络异常,请稍后再试", ShadowToast.getTextOfLatestToast());
        StandIn.Answer refused = new StandIn.Answer();
        HttpUrlConnecttion.getTokens("13800000001", "wrong1", refused);
        // await idles the looper until the login callback runs; its fail text, the server's
        // message, is what the toast then shows.
        new doNetonFail(screen, refused.await().fail).showFailToast();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadServiceFetchesTheUpdateAndBroadcastsProgressThenFinished() throws Exception {
        // host maps the public download host onto the StandIn base, and the assertion checks that
        // it did.
        String url = HttpUrlInfoAddress.host("https://www.downloads.example") + "/download/android/app_update.apk";
        assertTrue(url.startsWith(StandIn.start()));
        Context app = RuntimeEnvironment.getApplication();
        // Broadcasts are delivered on the main looper that idleUntil runs, so this list fills
        // between its checks.
        List<Intent> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter(DownloadService.ACTION_UPDATE);
        filter.addAction(DownloadService.ACTION_FINISHED);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);
        File file = new File(DownloadService.DOWNLOAD_PATH + "app_update.apk");
        // Removing any earlier copy makes the byte comparison below prove this download.
        file.delete();

        Intent start = new Intent(app, DownloadService.class).setAction(DownloadService.ACTION_START)
                .putExtra("fileInfo", new FileInfo(0, url, "app_update.apk", 0, 0));
        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // The wait ends once the newest broadcast is FINISHED.
        StandIn.idleUntil(() -> !heard.isEmpty()
                && DownloadService.ACTION_FINISHED.equals(heard.get(heard.size() - 1).getAction()));

        // The broadcast just before FINISHED must report 100; this needs at least one progress
        // broadcast to have come first.
        Intent last = heard.get(heard.size() - 2);
        assertEquals(DownloadService.ACTION_UPDATE, last.getAction());
        assertEquals(100, last.getIntExtra("finished", 0));
        // The saved file must match what the server serves, byte for byte.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }
}
