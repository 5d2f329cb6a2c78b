/*
 * Collects a withdrawal request (amount, name, region, bank name, SWIFT, account number, address)
 * from form fields and checks them in a fixed order when the confirm button is tapped. If every
 * check passes, a bottom popup asks for the trade password. When the password grid is full, the
 * amount is compared with the balance in Contestans.MyMoney and the password is verified on the
 * server. Only after that succeeds is the withdrawal created; success opens Activity_ISuccess and
 * closes this screen. While the popup is open the window is dimmed to half alpha, and its dismiss
 * listener restores full alpha.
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

public class Activity_MoneyOutBlack extends Activity {
    private Context mContext;
    private RelativeLayout iv_back;
    private TextView tv_titile;
    private ToolsListView lv_listview;
    private NotyAdapter notyAdapter;
    /**
     * Three notice texts shown by NotyAdapter; they are appended in setOnclicklistener, so calling
     * that method twice would list each notice twice.
     */
    private List<String>listString=new ArrayList<>();
    private TextView tv_sure;
    private View rootView;private EditText et_get_money,et_name,et_back_contry,et_back,et_back_swift,et_back_code,et_address;
    //提现密码s
    private PopupWindow popupWindow;
    /**
     * Password grid inside the popup; its onInputFinish is what starts ValatePass.
     */
    private GridPasswordView gpv_normail_twice;
    private ImageView close;
    private SPStorage spStorage;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        spStorage=new SPStorage(mContext);
        // Kept as a field because the popup is anchored to it in showAtLocation.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_moneyoutblack, null);
        setContentView(rootView);
        initView();
        setOnclicklistener();
    }


    private void initView() {
        iv_back= (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile= (TextView) findViewById(R.id.tv_titile);
        tv_titile.setText("提现");
        lv_listview= (ToolsListView) findViewById(R.id.lv_listview);
        // The confirm button sits in a separately inflated footer added to the list, so it must be
        // looked up on bottomview rather than with the activity's findViewById.
        View bottomview=getLayoutInflater().inflate(R.layout.getmoney_bottom,null);
        tv_sure= (TextView) bottomview.findViewById(R.id.tv_sure);
        lv_listview.addFooterView(bottomview);
        et_get_money= (EditText) findViewById(R.id.et_get_money);
        et_name= (EditText) findViewById(R.id.et_name);
        et_back_contry= (EditText) findViewById(R.id.et_back_contry);
        et_back= (EditText) findViewById(R.id.et_back);
        et_back_swift= (EditText) findViewById(R.id.et_back_swift);
        et_back_code= (EditText) findViewById(R.id.et_back_code);
        et_address= (EditText) findViewById(R.id.et_address);

        // The hint shows the available balance formatted by getNumberfordot3; it is read once here
        // and does not refresh if Contestans.MyMoney changes later.
        et_get_money.setHint("可提现金额$"+JavaUtils.getNumberfordot3(Contestans.MyMoney));

    }

    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listString.add("示例平台不对提现收取费用。但转账过程中银行可能收取一定的费用, 该费用银行会直接从转账金额中扣除。");
        listString.add("为账户安全考虑, 您只能提现到本人银行账户");
        listString.add("建议最低提现1000美元，若账户余额少于该数，提现时建议提取所有现金。");
        // The notices are added before the adapter is built, so the list shows all three on first
        // layout.
        notyAdapter=new NotyAdapter(mContext,listString);
        lv_listview.setAdapter(notyAdapter);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get all msg
                String moeny=et_get_money.getText().toString();
                String name=et_name.getText().toString();
                String contry=et_back_contry.getText().toString();
                String back=et_back.getText().toString();
                String swift=et_back_swift.getText().toString();
                String code=et_back_code.getText().toString();
                String address=et_address.getText().toString();
                //验证信息
                if(!"".equals(moeny)&&moeny!=null){
                    // Only the format is checked here; whether the amount is above zero and within
                    // the balance is checked later in ValatePass.
                    if(!JavaUtils.justNumber(moeny)){
                        AndroidUtils.showBottomToast(mContext,"请正确输入金额");
                    }else{
                        if(!"".equals(name)&&name!=null){
                            if(!JavaUtils.justisAz1(name)){
                                AndroidUtils.showBottomToast(mContext,"姓名只能为字母拼音");
                            }else{
                                if(!"".equals(contry)&&contry!=null){
                                    if(!JavaUtils.justisAz1(contry)){
                                        AndroidUtils.showBottomToast(mContext,"地区只能为字母拼音");
                                    }else{
                                        if(!"".equals(back)&&back!=null){
                                            if(!JavaUtils.justisAz1(back)){
                                                AndroidUtils.showBottomToast(mContext,"银行名称只能为字母拼音");
                                            }else{
                                                if(!"".equals(swift)&&swift!=null){
                                                    // The length test comes first, so a 10-character
                                                    // code is rejected before its characters are looked
                                                    // at; both failures show the same message.
                                                    if(swift.length()!=8&&swift.length()!=11){
                                                        AndroidUtils.showBottomToast(mContext,"swift只能是8位或者11位的字母和数字的组合。");
                                                    }else{
                                                        if(!JavaUtils.justNumAz(swift)){
                                                            AndroidUtils.showBottomToast(mContext,"swift只能是8位或者11位的字母和数字的组合。");
                                                        }else{
                                                            if(!"".equals(code)&&code!=null){
                                                                if(!JavaUtils.justNumber(code)){
                                                                    AndroidUtils.showBottomToast(mContext,"请正确输入账号");
                                                                }else{
                                                                    // The address has no emptiness check of its own, so
                                                                    // whether a blank address passes depends only on
                                                                    // justisAz1.
                                                                    if(!JavaUtils.justisAz1(address)){
                                                                        AndroidUtils.showBottomToast(mContext,"地址只能为字母拼音");
                                                                    }else{
                                                                        shouPopWindow();
                                                                    }

                                                                }
                                                            }else{
                                                                AndroidUtils.showBottomToast(mContext,"请输入账号");
                                                            }
                                                        }
                                                    }

                                                }else{
                                                    AndroidUtils.showBottomToast(mContext,"请输入银行SWIFT");
                                                }
                                            }

                                        }else{
                                            AndroidUtils.showBottomToast(mContext,"请输入银行名称");
                                        }
                                    }

                                }else{
                                    AndroidUtils.showBottomToast(mContext,"请输入地区");
                                }
                            }

                        }else{
                            AndroidUtils.showBottomToast(mContext, "请输入姓名");
                        }
                    }
                }else{
                    AndroidUtils.showBottomToast(mContext,"请输入金额");
                }


            }
        });
    }
    //输入密码s
    private void shouPopWindow(){
        // Works as a toggle: if the popup is already showing, this call closes it. Otherwise a new
        // PopupWindow is built each time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.input_pass, null);
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The window is dimmed before the popup shows; poponDismissListener brings it back to
            // full alpha.
            backgroundAlpha(.5f);
            poponDismissListener pop = new poponDismissListener();
            popupWindow.setOnDismissListener(pop);
            // Focusable with the input method required, so the password grid can receive keyboard
            // input, and the window resizes to make room for the keyboard.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setFocusable(true);
            // A background drawable is set because older platform versions need one before outside
            // touches will dismiss a PopupWindow.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            close = (ImageView) view.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            gpv_normail_twice = (GridPasswordView) view.findViewById(R.id.gpv_normail_twice);
            // Nothing happens while digits are typed; only a complete password triggers
            // validation.
            gpv_normail_twice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {

                }

                @Override
                public void onInputFinish(String psw) {
                    //验证密码
                    ValatePass(psw);
                }
            });
        }
    }
    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque); 0.5 dims
     * the screen behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Runs however the popup closes (close icon, outside touch, or success in withdraw), so the
     * dimming is always undone.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);

        }

    }
    //验证密码
    public void ValatePass(final String pass){
        // The amount must be above zero and no more than MyMoney. For example, with a balance of
        // 1200.5, entering 1500 shows the over-balance toast and entering 0 shows the enter-amount
        // toast. A parse failure of either value shows the format toast. An empty amount skips all
        // these checks.
        String money=et_get_money.getText().toString();
        if(money!=null&&!"".equals(money)){
            try {
                if(Double.parseDouble(Contestans.MyMoney)>=Double.parseDouble(money)){
                    if(Double.parseDouble(money)>0){

                    }else{
                        AndroidUtils.showBottomToast(mContext, "请输入要提现的金额");
                        return;
                    }
                }else{
                    AndroidUtils.showBottomToast(mContext, "提现金额大于总金额了");
                    return;
                }
            } catch (Exception e) {
                AndroidUtils.showBottomToast(mContext, "请正确输入提现金额");
                return;
            }

        }

        // The password is verified on the server first; the withdrawal request is sent only from
        // this success callback.
        HttpUrlConnecttion.checkPassword(pass, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String str) {
                // Fields are read again when the callback runs, so edits made while the popup is
                // open are the ones submitted.
                String moeny=et_get_money.getText().toString();
                String name=et_name.getText().toString();
                String contry=et_back_contry.getText().toString();
                String back=et_back.getText().toString();
                String swift=et_back_swift.getText().toString();
                String code=et_back_code.getText().toString();
                String address=et_address.getText().toString();
                //验证swift
                if(JavaUtils.justNumAz(swift)){
                    // The banktype "3" and the empty branchname are accepted by withdraw but are
                    // not passed on to CreateWithdraws.
                    withdraw(moeny,name,back,"3",contry,code,swift,address,"",pass);

                }else {
                    AndroidUtils.showBottomToast(mContext,"请正确输入SWIFT嘛");
                }
            }
            @Override
            public void onFail(String str) {
                new doNetonFail(mContext,str).showFailToast();
            }
        });
    }
    public void withdraw(String money,String name,String bankname,String banktype
     ,String cityname ,String bankcode,String bankswift,String useraddress,String branchname,String tradepassword ){
        // CreateWithdraws takes its arguments in a different order from withdraw's parameters: the
        // password comes after the bank name, and the city comes after the account number.
        HttpUrlConnecttion.CreateWithdraws("other", money, name, bankname, tradepassword,
                bankcode, cityname, bankswift, useraddress, new OkHttpUtil.OnNetWorkSuccess() {
                    @Override
                    public void onSuccess(String str) {
                        // The success screen is started before this activity finishes, and the
                        // password is cleared and the popup dismissed so it does not outlive the
                        // activity.
                        Intent intent=new Intent(mContext,Activity_ISuccess.class);
                        startActivity(intent);
                        if(popupWindow.isShowing()){
                            gpv_normail_twice.clearPassword();
                            popupWindow.dismiss();}
                        finish();

                    }

                    @Override
                    public void onFail(String str) {
                        // On failure the popup stays open and the entered password stays in the
                        // grid.
                        new doNetonFail(mContext,str).showFailToast();
                        
                    }
                });
    }
}
