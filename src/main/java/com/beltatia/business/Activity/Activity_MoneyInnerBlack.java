/*
 * Collects details for a withdrawal to a bank account, checks them, asks for a trade password and
 * submits the request. The confirm button in the list footer checks each input in a fixed order
 * and, only when all pass, opens a bottom popup with a grid password view. Finishing the password
 * runs ValatePass, which compares the amount with Contestans.MyMoney and then has the server check
 * the password. On success it calls withdraw, which sends CreateWithdraws, opens Activity_ISuccess
 * and closes this screen. shouPopWindow creates popupWindow and gpv_normail_twice, and withdraw's
 * success callback uses both.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.NotyAdapter;
import com.beltatia.business.Contestans;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.PassView.GridPasswordView;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.xListView.ToolsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：转账_国内
 */

public class Activity_MoneyInnerBlack extends Activity {
    private Context mContext;
    private View rootView;
    private RelativeLayout iv_back;
    private TextView tv_titile;
    private ToolsListView lv_listview;
    /**
     * Notice texts shown as list rows; filled in setOnclicklistener before the adapter is created.
     */
    private List<String> listString = new ArrayList<>();
    private NotyAdapter notyAdapter;
    private EditText et_get_money,et_name,et_back_contry,et_back,et_back_swift,et_back_code,et_address;
    private TextView tv_sure;
    /**
     * Created again on each opening in shouPopWindow and read again in withdraw's success callback
     * to dismiss it.
     */
    private PopupWindow popupWindow;
    private ImageView close;
    /**
     * The password grid inside the current popup; it is cleared on a successful withdrawal.
     */
    private GridPasswordView gpv_normail_twice;
    private SPStorage spStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        spStorage = new SPStorage(mContext);
        // The inflated root is kept in a field because shouPopWindow anchors the popup to it with
        // showAtLocation.
        rootView = LayoutInflater.from( mContext ).inflate( R.layout.activity_moneyinnerblack, null );
        setContentView(rootView);
        initView();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile.setText("提现");
        lv_listview = (ToolsListView) findViewById(R.id.lv_listview);
        // The confirm button belongs to the footer layout, not the content view, so it is looked
        // up on bottomview rather than through findViewById.
        View bottomview = getLayoutInflater().inflate(R.layout.getmoney_bottom, null);
        tv_sure = (TextView) bottomview.findViewById(R.id.tv_sure);
        lv_listview.addFooterView(bottomview);

        et_get_money = (EditText) findViewById(R.id.et_get_money);
        et_name = (EditText) findViewById(R.id.et_name);
        et_back_contry = (EditText) findViewById(R.id.et_back_contry);
        et_back = (EditText) findViewById(R.id.et_back);
        et_back_swift = (EditText) findViewById(R.id.et_back_swift);
        et_back_code = (EditText) findViewById(R.id.et_back_code);
        et_address = (EditText) findViewById(R.id.et_address);
        // The hint shows the available balance from Contestans.MyMoney, formatted by
        // getNumberfordot3.
        et_get_money.setHint("可提现金额$"+JavaUtils.getNumberfordot3( Contestans.MyMoney));
    }

    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The four notices are added each time this method runs, and it runs once from onCreate,
        // so the list holds exactly four rows.
        listString.add("为账户安全考虑, 您只能提现到本人银行账户。");
        listString.add("示例平台不对提现收取费用。但转账过程中银行可能收取一定的费用, 跨境转账费用一般为20-30美元。建议最低提现1000美元，若账户余额少于该数，提现时建议提取所有现金。");
        listString.add("中国信用卡一般不能接收美元，请使用储蓄卡或借记卡。使用招商银行卡可能会导致款项被退回。为保证转账成功，请联系您的开户银行确认您的账户可以收取美元。");
        listString.add("若由于您提供的信息不正确、不完整或您的银行不能接收美元等原因而导致提现不成功，示例平台不承担责任，因此产生的费用由您承担。");

        notyAdapter = new NotyAdapter(mContext, listString, "color");
        lv_listview.setAdapter(notyAdapter);
        
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moeny = et_get_money.getText().toString();
                String name = et_name.getText().toString();
                String contry = et_back_contry.getText().toString();
                String back = et_back.getText().toString();
                String swift = et_back_swift.getText().toString();
                String code = et_back_code.getText().toString();
                String address = et_address.getText().toString();
                // Fields are checked in this order: amount, name, bank name, region, SWIFT,
                // account number, address. The first field that fails shows its own toast and
                // stops the check; only when every check passes does shouPopWindow run. An empty
                // field gets a "please enter" toast, while a filled field in the wrong format gets
                // a format toast.
                if (!"".equals(moeny)&&moeny!=null){
                    if (!JavaUtils.justNumber(moeny)){
                        AndroidUtils.showBottomToast(mContext,"请正确输入金额");
                    }else
                    if (!"".equals(name)&&name!=null){
                        if (!JavaUtils.justisAz1(name)){
                            AndroidUtils.showBottomToast(mContext,"姓名只能为字母拼音");
                        }else
                        if (!"".equals(contry)&&contry!=null){
                            if (!JavaUtils.justisAz1(contry)){
                                AndroidUtils.showBottomToast(mContext,"银行名称只能为字母拼音");
                            }else
                            if (!"".equals(back)&&back!=null){
                                if (!JavaUtils.justisAz1(back)){
                                    AndroidUtils.showBottomToast(mContext,"开行户地区只能为字母拼音");
                                }else
                                if (!"".equals(swift)&&swift!=null){
                                    // The length test runs before the character test, and both use
                                    // the same message. For example, "ABCDEFG" fails on length 7,
                                    // while "ABCD1234" has length 8 and goes on to justNumAz.
                                    if (!(swift.length()==8||swift.length()==11)){
                                        AndroidUtils.showBottomToast(mContext,"swift只能是8位或者11位的字母和数字的组合。");
                                    }else
                                    if (!JavaUtils.justNumAz(swift)){
                                        AndroidUtils.showBottomToast(mContext,"swift只能是8位或者11位的字母和数字的组合。");
                                    }else
                                    if (!"".equals(code)&&code!=null){
                                        if (!JavaUtils.justNumber(code)){
                                            AndroidUtils.showBottomToast(mContext,"请正确输入账号");
                                        }else
                                        if (!JavaUtils.justisAz1(address)){
                                            AndroidUtils.showBottomToast(mContext,"地址只能为字母拼音");
                                        }else {
                                            shouPopWindow();
                                        }
                                    }else {
                                        AndroidUtils.showBottomToast(mContext,"请输入账号");
                                    }
                                }else {
                                    AndroidUtils.showBottomToast(mContext,"请输入银行SWIFT");
                                }
                            }else {
                                AndroidUtils.showBottomToast(mContext,"请输入开行户地区");
                            }
                        }else {
                            AndroidUtils.showBottomToast(mContext,"请输入银行名称");
                        }
                    }else {
                        AndroidUtils.showBottomToast(mContext,"请输入姓名");
                    }
                }else {
                    AndroidUtils.showBottomToast(mContext,"请输入金额");
                }
            }
        });
    }

    /**
     * 展示pop_window
     */
    @SuppressWarnings("deprecation")
    private void shouPopWindow() {
        // Calling this while the popup is open dismisses it instead; otherwise a new view and a
        // new PopupWindow are built each time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            View view = LayoutInflater.from( mContext ).inflate(R.layout.input_pass, null);
            // 创建PopupWindow对象
            popupWindow = new PopupWindow( view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The dim to 0.5 is undone by poponDismissListener, which sets the alpha back to 1 on
            // every dismissal, whether it comes from close, an outside touch or a successful
            // withdrawal.
            backgroundAlpha(0.5f);
            popupWindow.setOnDismissListener(new poponDismissListener());
            // Together with SOFT_INPUT_ADJUST_RESIZE, this keeps the password grid above the soft
            // keyboard.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // 设置窗口根据键盘自动调整布局
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 设置此参数获得焦点，否则无法点击
            popupWindow.setFocusable(true);
            // A background is set so that outside touches can dismiss the popup on older Android
            // versions, where PopupWindow ignores them without one.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击窗口外边窗口消失
            popupWindow.setOutsideTouchable(true);
            // The popup is anchored to the bottom of rootView and spans the full width.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            close = (ImageView) view.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            gpv_normail_twice = (GridPasswordView) view.findViewById(R.id.gpv_normail_twice);
            // Only onInputFinish acts, once the grid is full; onTextChanged does nothing on its
            // own.
            gpv_normail_twice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {
                }

                @Override
                public void onInputFinish(String psw) {
                    ValatePass(psw);
                }
            });
        }
    }

    /**
     * Changes the alpha of this activity's whole window, so 0.5 dims everything behind the popup
     * and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Registered on each new popup so the dim is always cleared when that popup closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    //验证密码、钱够不够
    public void ValatePass(String pass){
        // The amount is read again here because it can be edited while the popup is open. For
        // example, with MyMoney "500", an amount of "600" fails the balance test, and "0" passes
        // it but fails the greater-than-zero test. An empty amount skips both tests and goes
        // straight to the password check.
        String money = et_get_money.getText().toString();
        if (money!=null){
            try {
                if (!"".equals(money)){
                    if (!(Double.parseDouble(Contestans.MyMoney)>=Double.parseDouble(money))){
                        AndroidUtils.showBottomToast(mContext,"提现金额大于总金额了");
                        return;
                    }

                    if (!(Double.parseDouble(money)>0d)){
                        AndroidUtils.showBottomToast(mContext,"请输入要提现的金额");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AndroidUtils.showBottomToast(mContext,"请正确输入提现金额");
                return;
            }
        }
        // The password is checked on the server before any withdrawal request is sent; onFail
        // shows the message through doNetonFail and leaves the popup open.
        HttpUrlConnecttion.checkPassword(pass, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                // The fields are read again at callback time, so any edits made during the request
                // are the values that get sent.
                String moeny = et_get_money.getText().toString();
                String name = et_name.getText().toString();
                String contry = et_back_contry.getText().toString();
                String back = et_back.getText().toString();
                String swift = et_back_swift.getText().toString();
                String code = et_back_code.getText().toString();
                String address = et_address.getText().toString();
                // The SWIFT code is checked once more before submitting. The call passes "1" as
                // banktype and an empty branchname, and the typed password goes on as
                // tradepassword.
                if (JavaUtils.justNumAz(swift)) {
                    withdraw(moeny, name, contry, "1",
                            back,code,swift,address,"",pass);
                }else {
                    AndroidUtils.showBottomToast(mContext,"请正确输入SWIFT码");
                }
            }

            @Override
            public void onFail(String message) {
                new doNetonFail(mContext,message).showFailToast();
            }
        });
    }

    /**
     * 提现接口
     * @param money 金额
     * @param name 姓名
     * @param bankname 银行名称
     * @param banktype 账款种类
     * @param cityname 开户行地区
     * @param bankcode 账号
     * @param bankswift swift
     * @param useraddress 地址
     * @param branchname 支行名称
     * @param tradepassword 交易密码
     */
    public void withdraw(String money, String name, String bankname, String banktype,
        String cityname, String bankcode, String bankswift, String useraddress,
        String branchname, String tradepassword){
        // Sends the request with "mainland" as the first argument; the field order here differs
        // from withdraw's own parameter order, so any new argument must be placed to match
        // CreateWithdraws.
        HttpUrlConnecttion.CreateWithdraws("mainland", money, name, bankname, tradepassword, bankcode,
            cityname, bankswift, useraddress, new OkHttpUtil.OnNetWorkSuccess() {
                @Override
                public void onSuccess(String result) {
                    // The success screen is started before this activity finishes, so Back from it
                    // does not come back to the filled-in form.
                    Intent intent = new Intent( mContext,Activity_ISuccess.class );
                    startActivity( intent );
                    // The password is cleared and the popup dismissed only if it is still showing;
                    // the dismissal also restores the window alpha.
                    if (popupWindow.isShowing()){
                        gpv_normail_twice.clearPassword();
                        popupWindow.dismiss();
                    }

                    finish();
                }

                @Override
                public void onFail(String message) {
                    // On failure the form and popup are left as they are and only the failure
                    // toast is shown.
                    new doNetonFail(mContext,message).showFailToast();
                }
            });
    }
}
