/*
 * Robolectric tests of the two verification screens against StandIn. RechargeAuthActivity takes a
 * name and ID number behind an agreement checkbox; a popup with two password grids then sets the
 * trade password. openAuth sets App.accountStatus to wait and passes OPENRECHARGE, so a success
 * goes on to recharge. WithdrawalsAuthActivity gets front and back ID photos from the camera or
 * gallery and uploads them; the test supplies the images through Robolectric's content resolver
 * and activity-result shadows. Results are checked on the screens and through MineUi.my with type
 * info.
 */
package com.beltatia.business.Mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.Activity_WebView;
import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.Activity.UserAuth.WithdrawalsAuthActivity;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification (RechargeAuthActivity) and the ID photos (WithdrawalsAuthActivity). */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    @Before
    public void setUp() {
        StandIn.start();
    }

    private static String info(String token, String key) {
        return MineUi.my(token, "info", key);
    }

    private static Activity openAuth() {
        // Set to wait so the screen starts unverified whatever earlier tests left behind.
        App.accountStatus = AccountStatus.wait;
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), RechargeAuthActivity.class)
                .putExtra(RechargeAuthActivity.OPENRECHARGE, true));
    }

    private static void fill(Activity auth, String name, String card) {
        ((TextInputLayout) auth.findViewById(R.id.til_username)).getEditText().setText(name);
        ((TextInputLayout) auth.findViewById(R.id.til_cardid)).getEditText().setText(card);
    }

    @Test
    public void realNameThenTradePasswordTwiceVerifiesAndGoesOnToRecharge() {
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        Activity auth = openAuth();
        ((CheckBox) auth.findViewById(R.id.cb_agree)).setChecked(true);
        // The box is ticked first because the submit button stays GONE until it is.
        fill(auth, "李明", MineUi.ID);
        auth.findViewById(R.id.tv_authentication).performClick();
        // The popup shows only after the server answers, so MineUi.popup can be null until then.
        StandIn.idleUntil(() -> MineUi.popup() != null && MineUi.popup().isShowing());
        View pop = MineUi.popup().getContentView();
        // Typing into the second grid, after the first, submits once the two entries match.
        MineUi.type(pop, R.id.gpv_normail_once, "246810");
        MineUi.type(pop, R.id.gpv_normail_twice, "246810");
        StandIn.idleUntil(auth::isFinishing);
        assertEquals(AccountStatus.pass, App.accountStatus);
        assertEquals(Activity_RechargeMoney.class.getName(), MineUi.started(auth));
        assertEquals("pass", info(token, "validate"));
        assertEquals("李明", info(token, "name"));
        // The server now accepts 246810 as the trade password, so the value typed in the popup was
        // stored, not just a status change.
        assertTrue(StandIn.call("POST", "/v1/checks", "type=tradepassword&tradepassword=246810", token).contains("验证通过"));
    }

    @Test
    public void realNameFormChecksAgreementMismatchAndLinks() {
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        Activity auth = openAuth();
        View submit = auth.findViewById(R.id.tv_authentication);
        // While the box is unticked, only tv_no_authentication is clickable, and it just shows a
        // toast.
        assertEquals(View.GONE, submit.getVisibility());
        auth.findViewById(R.id.tv_no_authentication).performClick();
        assertEquals("请同意《用户投资账户协议》", ShadowToast.getTextOfLatestToast());
        CheckBox agree = (CheckBox) auth.findViewById(R.id.cb_agree);
        agree.setChecked(true);
        assertEquals(View.VISIBLE, submit.getVisibility());

        submit.performClick();
        assertEquals("姓名或身份证号不能为空", ShadowToast.getTextOfLatestToast());
        // Differs from MineUi.ID only in its last digit and is refused before any popup opens.
        fill(auth, "李明", "110101199003074478");
        submit.performClick();
        assertEquals("身份证号格式不对", ShadowToast.getTextOfLatestToast());
        assertEquals(null, MineUi.popup());

        fill(auth, "李明", MineUi.ID);
        submit.performClick();
        StandIn.idleUntil(() -> MineUi.popup() != null && MineUi.popup().isShowing());
        View pop = MineUi.popup().getContentView();
        MineUi.type(pop, R.id.gpv_normail_once, "246810");
        // A mismatch only shows a toast: no request is sent, and validate stays wait.
        MineUi.type(pop, R.id.gpv_normail_twice, "135790");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        assertEquals("wait", info(token, "validate"));
        // 登录失效时提示重新登录
        OkHttpUtil.removeHeadToken();
        // With the token removed, a matching entry reaches the server without authentication. The
        // expired-login toast arrives asynchronously and the screen stays open.
        MineUi.type(pop, R.id.gpv_normail_twice, "246810");
        StandIn.idleUntil(() -> "登录已过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
        pop.findViewById(R.id.close).performClick();
        assertFalse(MineUi.popup().isShowing());
        // After the popup closes, the window alpha is back at 1.
        assertEquals(1f, auth.getWindow().getAttributes().alpha, 0f);

        agree.setChecked(false);
        assertEquals(View.GONE, submit.getVisibility());
        auth.findViewById(R.id.iv_call).performClick();
        // The dialog row text is built from App.tellPhone. Choosing it starts ACTION_DIAL with a
        // tel: Uri, which opens the dialer rather than placing the call.
        MineUi.choose("拨打电话--" + App.tellPhone);
        Intent dial = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + App.tellPhone), dial.getData());
        auth.findViewById(R.id.tv_agreement).performClick();
        Activity web = Screens.next(auth);
        assertEquals(Activity_WebView.class, web.getClass());
        assertEquals(App.UserAgreementTitle, web.getIntent().getStringExtra("title"));
        assertEquals(App.UserAgreementUrl, web.getIntent().getStringExtra("url"));
    }

    /**
     * A blank 40×30 RGB PNG is real image data, so decoding it succeeds even with invalid image
     * data disallowed.
     */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void idPhotosFromCameraAndGalleryAreUploadedAndThePhotoStatusBecomesChecking() throws Exception {
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        App.idcardStatus = AccountStatus.wait;
        // decodeFile gives null for a missing photo, as on a device
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Activity auth = Screens.open(new Intent(RuntimeEnvironment.getApplication(), WithdrawalsAuthActivity.class));
        ShadowActivity shadow = shadowOf(auth);
        // With no photos, submit only shows a toast.
        auth.findViewById(R.id.tv_authentication).performClick();
        assertEquals("请添加身份证正反面照片", ShadowToast.getTextOfLatestToast());

        // 正面: 拍照, 相机把照片写到EXTRA_OUTPUT (有的相机还回传一个intent)
        auth.findViewById(R.id.rl_positive).performClick();
        MineUi.choose("拍照");
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(1102, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera result carries no data Uri, so the app must read the picture from the
        // EXTRA_OUTPUT Uri it chose; registering a stream there is what lets the decoding succeed.
        shadowOf(auth.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(png()));
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals("身份证正面已上传", ((TextView) auth.findViewById(R.id.tv_positive)).getText().toString());
        // One photo is not enough to submit.
        auth.findViewById(R.id.tv_authentication).performClick();
        assertEquals("请添加身份证正反面照片", ShadowToast.getTextOfLatestToast());

        // 背面: 相册
        auth.findViewById(R.id.rl_negative).performClick();
        MineUi.choose("照片");
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(1101, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A gallery result gives a file Uri in the Intent data, so a real file is written to the
        // cache dir for the app to decode.
        File picked = new File(auth.getCacheDir(), "back.png");
        java.nio.file.Files.write(picked.toPath(), png());
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("身份证背面已上传", ((TextView) auth.findViewById(R.id.tv_negative)).getText().toString());

        auth.findViewById(R.id.tv_authentication).performClick();
        // Submitting uploads both photos and finishes the screen. After that the status is
        // checking both in App.idcardStatus and in the server's cardimg field.
        StandIn.idleUntil(auth::isFinishing);
        assertEquals(AccountStatus.checking, App.idcardStatus);
        assertEquals("checking", info(token, "cardimg"));
    }
}
