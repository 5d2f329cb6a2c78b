/*
 * Runs a withdrawal form: the confirm button checks the entered fields one at a time and only then
 * opens a bottom password popup. When the popup's password grid is full, ValatePass checks the
 * amount against Contestans.MyMoney, sends the password to HttpUrlConnecttion.checkPassword, and
 * on success calls withdraw, which submits the request, opens Activity_ISuccess and finishes this
 * screen. The popup and its grid are kept in fields so that withdraw can clear and dismiss the
 * same instance that shouPopWindow created. Showing the popup dims the window, and the dismiss
 * listener restores it.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Contestans;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.PassView.GridPasswordView;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.SPStorage;

public class Activity_HongKong_get extends Activity {
    private Context mContext;

    /**
     * The text of et_count is read into the local called threecode and the text of et_back_code
     * into the local called count, and both handlers keep that mapping.
     */
    private EditText et_get_money, et_name, et_back, et_count, et_back_code;

    private TextView tv_sure, tv_titile;
    private RelativeLayout iv_back;

    private GridPasswordView gpv_normail_twice;
    /**
     * Null until the first shouPopWindow call. A password can only be entered through this popup,
     * so withdraw's isShowing call always runs after it has been created.
     */
    private PopupWindow popupWindow;
    private View rootView;
    private ImageView close;

    private SPStorage spStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Kept in a field because the password popup is anchored to this root view in
        // showAtLocation.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_hongkong_get, null);
        setContentView(rootView);

        spStorage = new SPStorage(mContext);

        initView();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById( R.id.iv_back );
        tv_titile = (TextView) findViewById( R.id.tv_titile );
        tv_titile.setText( "提现" );

        tv_sure = (TextView) findViewById( R.id.tv_sure );
        et_get_money = (EditText) findViewById( R.id.et_get_money );
        et_name = (EditText) findViewById( R.id.et_name );
        et_back = (EditText) findViewById( R.id.et_back );
        et_count = (EditText) findViewById( R.id.et_count );
        et_back_code = (EditText) findViewById( R.id.et_back_code );

        // The hint shows the balance from Contestans.MyMoney formatted by getNumberfordot3. It is
        // read only once, in onCreate, so a later change to that value does not update the hint.
        et_get_money.setHint( "可提现金额$" + JavaUtils.getNumberfordot3( Contestans.MyMoney ) );

    }

    private void setOnclicklistener() {

        iv_back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );

        tv_sure.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String money = et_get_money.getText().toString();
                String name = et_name.getText().toString();
                String back = et_back.getText().toString();
                String threecode = et_count.getText().toString();
                String count = et_back_code.getText().toString();


                // Ten checks run in order: amount present and numeric, name present and letters
                // only, bank name present and letters only, bank number present and numeric,
                // account present and numeric. The first one that fails shows its toast and
                // nothing else happens.
                if ("".equals( money ) || money == null) {
                    AndroidUtils.showBottomToast( mContext, "请输入金额" );
                } else {
                    if (!JavaUtils.justNumber( money )) {
                        AndroidUtils.showBottomToast( mContext, "请正确输入金额" );
                    } else {
                        if ("".equals( name ) || name == null) {
                            AndroidUtils.showBottomToast( mContext, "请输入姓名" );
                        } else {
                            if (!JavaUtils.justisAz1( name )) {
                                AndroidUtils.showBottomToast( mContext, "姓名只能为字母拼音" );
                            } else {
                                if ("".equals( back ) || back == null) {
                                    AndroidUtils.showBottomToast( mContext, "请输入银行名称" );
                                } else {
                                    if (!JavaUtils.justisAz1( back )) {
                                        AndroidUtils.showBottomToast( mContext, "银行名称只能为字母拼音" );
                                    } else {
                                        if ("".equals( threecode ) || threecode == null) {
                                            AndroidUtils.showBottomToast( mContext, "请输入银行号码" );
                                        } else {
                                            if (!JavaUtils.justNumber( threecode )) {
                                                AndroidUtils.showBottomToast( mContext, "请正确输入银行号码" );
                                            } else {
                                                if ("".equals( count ) || count == null) {
                                                    AndroidUtils.showBottomToast( mContext, "请输入账号" );
                                                } else {
                                                    if (!JavaUtils.justNumber( count )) {
                                                        AndroidUtils.showBottomToast( mContext, "请正确输入账号" );
                                                    } else {
                                                        // Reached only when all ten checks pass. The amount
                                                        // is not yet compared with the balance; ValatePass
                                                        // does that after the password is entered.
                                                        shouPopWindow();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } );
    }

    /**
     * Acts as a toggle. If a popup is already showing, it is dismissed and the method returns
     * without reopening it. Otherwise a new popup and password grid are inflated on every call.
     */
    private void shouPopWindow() {
        // 输入密码

        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        } else {
            View view = LayoutInflater.from( mContext ).inflate( R.layout.input_pass, null );
            popupWindow=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) ;
            // Dims the whole activity window to half opacity. poponDismissListener resets it to 1,
            // so every way of closing the popup (close icon, outside touch, a successful withdraw)
            // removes the dim.
            backgroundAlpha(0.5f);
            popupWindow.setOnDismissListener(new poponDismissListener());
            // The input-method-needed mode and ADJUST_RESIZE let the soft keyboard open for the
            // password grid and resize the layout instead of covering the grid.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setFocusable(true);
            // An empty background drawable, together with setOutsideTouchable, lets a touch
            // outside the popup dismiss it.
            popupWindow.setBackgroundDrawable( new BitmapDrawable() );
            popupWindow.setOutsideTouchable(true);

            popupWindow.showAtLocation( rootView, Gravity.BOTTOM, 0, 0 );
            close = (ImageView) view.findViewById( R.id.close );
            close.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            } );
            // This field is overwritten each time a popup is built. withdraw clears whichever grid
            // belongs to the current popup.
            gpv_normail_twice = (GridPasswordView) view.findViewById( R.id.gpv_normail_twice );

            gpv_normail_twice.setOnPasswordChangedListener( new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {

                }

                @Override
                public void onInputFinish(String psw) {
                    // Called only when the grid is completely filled. Partial input in
                    // onTextChanged is ignored.
                    ValatePass( psw );
                }
            } );
        }


    }

    /**
     * Sets the alpha of the activity's own window, in the range 0.0 to 1.0. The popup has its own
     * window, so it stays fully opaque.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha( 1f );
        }

    }

    /**
     * Example: with MyMoney "100", an amount of "150" shows the over-balance toast, "0" asks for
     * an amount, and "abc" throws NumberFormatException, which is caught and shows the format
     * toast. Each of these returns before the password is sent. An empty amount skips the whole
     * block and goes straight to the password check.
     */
    public void ValatePass(final String pass) {

        String money = et_get_money.getText().toString();

        if (money != null && !"".equals( money )) {
            try {
                // MyMoney is parsed here too, so if it is null or not a number, the catch shows
                // the same toast as a bad amount.
                if (Double.parseDouble( Contestans.MyMoney ) >= Double.parseDouble( money )) {
                    if (Double.parseDouble( money ) > 0) {

                    } else {
                        AndroidUtils.showBottomToast( mContext, "请输入要提现的金额" );
                        return;
                    }
                } else {
                    AndroidUtils.showBottomToast( mContext, "提现金额大于总金额了" );
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AndroidUtils.showBottomToast( mContext, "请正确输入提现金额" );
                return;
            }
        }

        HttpUrlConnecttion.checkPassword( pass, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String str) {

                // The fields are read again when the response arrives, so any edits made while the
                // request was in flight are the values that get submitted.
                String money = et_get_money.getText().toString();
                String name = et_name.getText().toString();
                String back = et_back.getText().toString();
                String threecode = et_count.getText().toString();
                String count = et_back_code.getText().toString();

                if (JavaUtils.justisAz1( name )) {
                    // The arguments go by position: the text of et_back_code becomes bankcode and
                    // the text of et_count becomes bankswift.
                    withdraw( money, name, back, "2", count, threecode, pass );
                } else {
                    AndroidUtils.showBottomToast( mContext, "姓名只能为字母拼音" );
                }

            }

            @Override
            public void onFail(String str) {
                // On failure the popup stays open with the entered password still in the grid.
                new doNetonFail( mContext, str ).showFailToast();
            }
        } );
    }

    public void withdraw(String money, String name, String bankname, String banktype, String bankcode, String bankswift, String pass) {

        // The region is sent as the fixed string "hongkong", along with the form values and the
        // password that checkPassword already accepted.
        HttpUrlConnecttion.CreateWithdrawsHK( "hongkong", money, name, bankname, pass, bankcode, bankswift, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String str) {
                Intent intent = new Intent( mContext, Activity_ISuccess.class );
                startActivity( intent );
                // The grid is cleared and the popup dismissed before finish(), so the popup's
                // window is not left attached to a finishing activity. The dismiss also triggers
                // the alpha reset.
                if (popupWindow.isShowing()) {
                    gpv_normail_twice.clearPassword();
                    popupWindow.dismiss();
                }

                finish();
            }

            @Override
            public void onFail(String str) {
                new doNetonFail( mContext, str ).showFailToast();
            }
        } );
    }



}
