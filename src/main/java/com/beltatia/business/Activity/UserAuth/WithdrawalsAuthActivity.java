/*
 * Lets the user photograph or pick the front and back of an ID card, uploads both images, and
 * marks ID verification as under review. Tapping either card area records the side in photoNum and
 * opens a camera-or-gallery dialog handled by TakePhoto. Results come back through
 * onActivityResult and the resultBitmapPath callback, which loads the image into frontBitmap or
 * backBitmap. The authenticate button requires both bitmaps, converts them to strings and posts
 * them through WithdrawalsAuthPresenter behind a loading dialog that UserInfoSuccess or
 * UserInfoFail closes. On success App.idcardStatus becomes checking and the screen finishes.
 */
package com.beltatia.business.Activity.UserAuth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_WebView;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.Interface.UserAuth.IWithdrawalsAuth;
import com.beltatia.business.Interface.Utils.ITakePhoto;
import com.beltatia.business.Presenter.UserAuth.WithdrawalsAuthPresenter;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.ImageFactory;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.TakePhoto;
import com.beltatia.business.View.Dialog.SimpleBottomFillDialog;
import com.beltatia.business.View.Dialog.SimpleLoadingDialog;

public class WithdrawalsAuthActivity extends Activity implements ITakePhoto, IWithdrawalsAuth {

    SimpleLoadingDialog loadingDialog;
    WithdrawalsAuthPresenter presenter;

    ImageView iv_back;
    ImageView iv_call;
    SimpleBottomFillDialog tellDialog;
    Activity mActivity;
    RelativeLayout rl_positive;
    RelativeLayout rl_negative;
    TextView tv_positive;
    TextView tv_negative;
    TextView tv_authentication;
    TextView tv_agreement;

    /**
     * Order matters: in the photoDialog handler, index 0 opens the camera and index 1 the gallery.
     */
    String dialogString[] = {"拍照", "照片"};
    SimpleBottomFillDialog photoDialog;
    /**
     * Marks which side the next photo belongs to: 1 for front, 2 for back. The initial 0 matches
     * neither branch in resultBitmapPath, so a result arriving then is discarded.
     */
    int photoNum = 0;
    TakePhoto takePhoto;
    /**
     * Null until a photo for that side arrives; the authenticate button checks both for null
     * before uploading.
     */
    Bitmap frontBitmap = null;
    Bitmap backBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawalsauth);
        initView();
        setListener();
    }

    private void initView() {
        mActivity = this;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        rl_positive = (RelativeLayout) findViewById(R.id.rl_positive);
        rl_negative = (RelativeLayout) findViewById(R.id.rl_negative);
        tv_positive = (TextView) findViewById(R.id.tv_positive);
        tv_negative = (TextView) findViewById(R.id.tv_negative);
        tv_authentication = (TextView) findViewById(R.id.tv_authentication);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        photoDialog = new SimpleBottomFillDialog(mActivity);
        photoDialog.setListBean(dialogString);
        // TakePhoto gets this activity twice, as the host that launches the pick and as the
        // ITakePhoto callback that receives the path.
        takePhoto = new TakePhoto(this, this);

        loadingDialog = new SimpleLoadingDialog(mActivity);

        presenter = new WithdrawalsAuthPresenter(this, this);

        tellDialog = new SimpleBottomFillDialog(mActivity);
        tellDialog.setListBean(new String[]{"拨打电话--" + App.tellPhone});
    }


    /**
     * set ClickListener
     */
    private void setListener() {
        photoDialog.setOnClick(new SimpleBottomFillDialog.OnClick() {
            @Override
            public void click(int position) {
                // The chooser is dismissed first, whichever entry was chosen, before the camera or
                // gallery is launched.
                photoDialog.dismiss();
                switch (position) {
                    case 0:
                        takePhoto.gotoCamera();
                        break;
                    case 1:
                        //相册
                        takePhoto.gotoGalley();
                        break;
                }
            }
        });
        tellDialog.setOnClick(new SimpleBottomFillDialog.OnClick() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + App.tellPhone);
                        intent.setData(data);
                        startActivity(intent);
                        tellDialog.dismiss();
                        break;
                }
            }
        });

        rl_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.show();
                // photoNum is set when the user taps a side and read only when the result returns.
                // The last side tapped decides where the image goes.
                photoNum = 1;
            }
        });
        rl_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.show();
                photoNum = 2;
            }
        });
        tv_authentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both sides must be present; for example, a front photo alone shows the toast and
                // sends nothing.
                if (frontBitmap != null && backBitmap != null) {
                    // The loading dialog is shown before encoding and posting, and only
                    // UserInfoSuccess or UserInfoFail close it.
                    loadingDialog.show();
                    String front = JavaUtils.convertIconToString(frontBitmap);
                    String back = JavaUtils.convertIconToString(backBitmap);
                    presenter.postUserIdCard(front, back);
                } else
                    AndroidUtils.showBottomToast(mActivity, "请添加身份证正反面照片");

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tellDialog.show();
            }
        });
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, Activity_WebView.class);
                intent.putExtra("title", App.PrivacyAgreementTitle);
                intent.putExtra("url", App.PrivacyAgreementUrl);
                startActivity(intent);
            }
        });
    }


    /**
     * 拍照或相册返回的结果交给TakePhoto处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, and the earlier bitmap for that side is kept.
        if (resultCode == RESULT_OK) {
            takePhoto.getResult(requestCode, resultCode, data);
        }
    }

    /**
     * 拍照回调
     */
    @Override
    public void resultBitmapPath(String path) {
        // A new photo for a side replaces the earlier bitmap for that side and relabels it; the
        // path is loaded through ImageFactory.ratio with 500f for both bounds.
        if (photoNum == 1) {
            frontBitmap = new ImageFactory().ratio(path, 500f, 500f);
            tv_positive.setText("身份证正面已上传");
        }
        if (photoNum == 2) {
            backBitmap = new ImageFactory().ratio(path, 500f, 500f);
            tv_negative.setText("身份证背面已上传");
        }
    }

    @Override
    public void UserInfoSuccess() {
        loadingDialog.dismiss();
        // The status becomes checking rather than AccountStatus.pass, unlike the recharge flow,
        // which sets pass on success.
        App.idcardStatus = AccountStatus.checking;
        finish();
    }

    @Override
    public void UserInfoFail() {
        // On failure only the loading dialog closes; both bitmaps stay set, so a retry can resend
        // them without new photos.
        loadingDialog.dismiss();
    }
}
