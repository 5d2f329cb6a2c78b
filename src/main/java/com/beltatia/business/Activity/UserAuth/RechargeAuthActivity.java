/*
 * Collects a user's real name and ID card number, then has the user set a password twice in a
 * bottom popup, to complete real-name verification before recharging. The authenticate button
 * checks that both fields are filled and that the ID passes Utils.isIDCard before handing them to
 * RechargeAuthPresenter. UserInfoSuccess then opens the password popup, and its two grid inputs
 * must match before postUserPwd is sent. UserPwdSuccess closes the popup and the screen, marks
 * App.accountStatus as pass, and opens Activity_RechargeMoney only when the launching intent set
 * the OPENRECHARGE extra to true. While the popup is up the window is dimmed, and any dismissal
 * restores it.
 */
package com.beltatia.business.Activity.UserAuth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.Activity_WebView;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.Interface.UserAuth.IRechargeAuth;
import com.beltatia.business.PassView.GridPasswordView;
import com.beltatia.business.Presenter.UserAuth.RechargeAuthPresenter;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.Utils;
import com.beltatia.business.View.Dialog.SimpleBottomFillDialog;

/**
 * 充值实名认证
 */

public class RechargeAuthActivity extends Activity implements IRechargeAuth {
    /**
     * Intent extra key read in initView; a caller sets it to true to go straight to the recharge
     * screen after verification, and a missing extra counts as false.
     */
    public final static String OPENRECHARGE = "openRecharge";
    //认证完成后是否打开充值页面
    boolean openRecharge = false;
    //pop对象
    PopupWindow popupWindow;

    private ImageView close;

    LinearLayout ll_rootview;

    Activity mActivity;
    SimpleBottomFillDialog tellDialog;


    ImageView iv_back;
    TextInputLayout til_username;
    TextInputLayout til_cardid;
    EditText et_username;
    EditText et_cardid;
    ImageView iv_call;
    TextView tv_authentication;
    TextView tv_no_authentication;
    CheckBox cb_agree;
    TextView tv_agreement;


    /**
     * Last values read from the two text fields, refreshed on each tap of the authenticate button.
     */
    String username, cardid;
    /**
     * Password from the first grid, stored only when that grid reports a finished input; it stays
     * null until then, so a second entry finished first can never match.
     */
    String temporaryPWD;

    RechargeAuthPresenter persenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargeauth);
        initView();
        setListener();
    }


    /**
     * init property & view
     */
    private void initView() {
        mActivity = this;
        ll_rootview = (LinearLayout) findViewById(R.id.ll_rootview);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        til_username = (TextInputLayout) findViewById(R.id.til_username);
        et_username = til_username.getEditText();
        til_cardid = (TextInputLayout) findViewById(R.id.til_cardid);
        et_cardid = til_cardid.getEditText();
        iv_call = (ImageView) findViewById(R.id.iv_call);
        tv_authentication = (TextView) findViewById(R.id.tv_authentication);
        tv_no_authentication = (TextView) findViewById(R.id.tv_no_authentication);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        // The presenter receives this activity twice: once as the context and once as the
        // IRechargeAuth view.
        persenter = new RechargeAuthPresenter(mActivity, this);
        tellDialog = new SimpleBottomFillDialog(mActivity);
        // The dialog has a single entry, so index 0 in its click handler is the only case that
        // dials.
        tellDialog.setListBean(new String[]{"拨打电话--" + App.tellPhone});
        openRecharge = getIntent().getBooleanExtra(OPENRECHARGE, false);
    }

    /**
     * set Listener
     */
    private void setListener() {
        tv_authentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardid = et_cardid.getText().toString();
                username = et_username.getText().toString();
                // Emptiness is checked before format, so a blank name with a well-formed ID still
                // gets the empty-field toast and never reaches Utils.isIDCard.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(cardid)) {
                    if (Utils.isIDCard(cardid)) {
                        persenter.postUserInfo(username, cardid);
                    } else {
                        AndroidUtils.showBottomToast(mActivity, "身份证号格式不对");
                    }
                } else {
                    AndroidUtils.showBottomToast(mActivity, "姓名或身份证号不能为空");
                }
            }
        });
        tv_no_authentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping this view only reminds the user to accept the agreement; it sends
                // nothing.
                AndroidUtils.showBottomToast(mActivity, "请同意《用户投资账户协议》");
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the decor view's window token before finish, so
                // the soft keyboard is closed along with this screen.
                imm.hideSoftInputFromWindow(mActivity.getWindow().peekDecorView()
                        .getWindowToken(), 0);
                finish();
            }
        });
        tellDialog.setOnClick(new SimpleBottomFillDialog.OnClick() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + App.tellPhone);
                        intent.setData(data);
                        startActivity(intent);
                        tellDialog.dismiss();
                        break;
                }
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
                intent.putExtra("title", App.UserAgreementTitle);
                intent.putExtra("url", App.UserAgreementUrl);
                startActivity(intent);
            }
        });
        // Unchecking the agreement box sets the authenticate button to GONE, so verification can
        // only be submitted while the box is ticked.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_authentication.setVisibility(View.VISIBLE);
                } else {
                    tv_authentication.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void UserInfoSuccess() {
        // Called once the name and ID have been accepted; it opens the password popup, or closes
        // it if one is already showing.
        showPopWindow();
    }


    @Override
    public void UserPwdSuccess() {
        popupWindow.dismiss();
        // finish() only schedules the end of the activity, so the status change and the optional
        // recharge launch below still run.
        finish();
        //在app更改认证状态
        App.accountStatus = AccountStatus.pass;
        // With openRecharge false, the user simply returns to the previous screen.
        if (openRecharge) {
            startActivity(new Intent(mActivity, Activity_RechargeMoney.class));
        }
    }

    /**
     * 输入两次密码的弹出框
     */
    private GridPasswordView gpv_normail_once;
    /**
     * Both grids are reassigned each time a popup is built, so they refer to the popup most
     * recently inflated.
     */
    private GridPasswordView gpv_normail_twice;

    private void showPopWindow() {
        // A call while the popup is showing only dismisses it and builds nothing new; otherwise a
        // fresh popup is inflated on every call.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.input_pass_twice, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The window is dimmed to half opacity before showing. poponDismissListener puts it
            // back to 1 on any dismissal, whether from the close icon, an outside touch or
            // UserPwdSuccess.
            backgroundAlpha(0.5f);
            popupWindow.setOnDismissListener(new poponDismissListener());
            // Together with setFocusable, these let the grid inputs take the soft keyboard and let
            // the window resize so the popup stays above it.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setFocusable(true);
            // An empty background drawable is set so that outside touches and the back key can
            // dismiss the popup, since PopupWindow needs a background for that on older platforms.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);

            // The popup is anchored to the root layout at the bottom of the screen, full width and
            // as tall as its content.
            popupWindow.showAtLocation(ll_rootview, Gravity.BOTTOM, 0, 0);
            close = (ImageView) view.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            gpv_normail_once = (GridPasswordView) view.findViewById(R.id.gpv_normail_once);
            gpv_normail_twice = (GridPasswordView) view.findViewById(R.id.gpv_normail_twice);
            gpv_normail_once.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {
                }

                @Override
                public void onInputFinish(String psw) {
                    // Each finished entry in the first grid overwrites the stored value, so a
                    // corrected first entry is what the second grid is compared against.
                    temporaryPWD = psw;
                }
            });
            gpv_normail_twice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {
                }

                @Override
                public void onInputFinish(String psw) {
                    // TextUtils.equals treats null against text as unequal. For example, 123456 in
                    // both grids posts 123456, while 123456 then 123457 only shows the mismatch
                    // toast.
                    if (TextUtils.equals(temporaryPWD, psw)) {
                        persenter.postUserPwd(psw);
                    } else {
                        AndroidUtils.showBottomToast(mActivity, "两次密码不一致");
                    }
                }
            });
        }
    }

    /**
     * 弹框消失监听
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Changes the alpha of this activity's whole window, which is what makes the content behind
     * the popup look dimmed; 0.5f dims and 1f restores.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
