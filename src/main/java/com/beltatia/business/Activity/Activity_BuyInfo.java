/*
 * Collects a purchase amount for one fund, shows the fee and total as it is typed, and places a
 * buy order behind a login check, a verification check and a password popup. onCreate reads the
 * fund id, then loads the user's cash and the fund's name and minimum amount over the network.
 * Typing or the all button drives the fee math, which reads a percent rate from tv_feilv and
 * writes the fee through the main handler. A coupon picked in Activity_Favourable returns through
 * onActivityResult and handler message 3, and the discount area's click listener is swapped
 * between opening the picker and clearing the coupon. A buy tap runs isNotLoggedIn, checktrue,
 * then contrhandler's balance, integer and minimum checks before shouPopWindow, whose finished
 * password calls buyOrders.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.Adapter.BuyAndSellAdapter;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.Bean.ChangeBean;
import com.beltatia.business.Bean.FragmentMine.UsersFundBean;
import com.beltatia.business.Bean.LoginInfoBean;
import com.beltatia.business.Bean.MyCheaper;
import com.beltatia.business.Bean.UsersMoneyBean;
import com.beltatia.business.Contestans;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.PassView.GridPasswordView;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * State lives partly in view text: tv_feilv, tv_cheaper and tv_buy_needmoney are parsed back as
 * numbers later, so code writing them must keep their text numeric or percent formatted.
 */
public class Activity_BuyInfo extends Activity {
    /**
     * Intent extra key for the fund id; initDate reads it and the id is then sent by both the
     * fund-info request and the buy request.
     */
    public static final String FUNDID = "funid";
    private RelativeLayout iv_back;
    private TextView tv_titile, tv_titile1, tv_titile2, tv_sure_buy, tv_cant_buy, tv_feilv, tv_shouxufei, tv_cheaper, tv_all, tv_buy_needmoney;
    private View rootView;
    private PopupWindow popupWindow;
    private ListView listview_buysell_data;
    private BuyAndSellAdapter buyandselladapter;
    private ImageView close,iv_isuse_cheaper;
    private Activity mActivity;
    private SPStorage spStorage;
    private Intent intent;
    private String where = "";
    private EditText et_input_money;
    private UsersMoneyBean usersMoneyBean;
    private UsersFundBean usersFundBean;
    private LinearLayout ll_userchaper;
    /**
     * Fund id from the intent; it stays "" until initDate runs.
     */
    private String id = "";
    /**
     * Last computed fee; overwritten by prePayMoney, useAllmoneyBuy and handler messages 2 and 3,
     * each with its own formula.
     */
    private double needmoney = 0.00;
    private String money="";
    private GridPasswordView gpv_normail_twice;
    /**
     * Minimum purchase amount from the fund info; while it is 0, before getBestLowBuy succeeds,
     * contrhandler skips the minimum check.
     */
    private double lowprice=0.00;
    /**
     * Selected coupon or null; set in onActivityResult, cleared by handler message 7, and its id
     * is sent with the order only when the amount reaches its check value.
     */
    private MyCheaper cheaper;
    private CheckBox cb_agree;
    /**
     * When this equals "2" the buy tap shows a cannot-buy toast instead of starting the checks.
     */
    private String iscancle="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because shouPopWindow anchors the password popup to
        // it.
        rootView = getLayoutInflater().inflate(R.layout.acitivity_buyinfo, null);
        setContentView(rootView);
        mActivity = this;
        spStorage = new SPStorage(mActivity);
        intent = getIntent();
        where = intent.getStringExtra("where");

        // Order matters: views must be bound before initDate, whose callbacks write into
        // tv_titile1, tv_titile2 and et_input_money, and before listeners are attached to them.
        initView();

        initDate();


        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile1 = (TextView) findViewById(R.id.tv_titile1);
        tv_titile2 = (TextView) findViewById(R.id.tv_titile2);
        tv_sure_buy = (TextView) findViewById(R.id.tv_sure_buy);
        tv_cant_buy = (TextView) findViewById(R.id.tv_cant_buy);
        cb_agree=(CheckBox) findViewById(R.id.cb_agree);


        tv_feilv = (TextView) findViewById(R.id.tv_feilv);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_shouxufei = (TextView) findViewById(R.id.tv_shouxufei);
        tv_cheaper = (TextView) findViewById(R.id.tv_cheaper);
        iv_isuse_cheaper=(ImageView) findViewById(R.id.iv_isuse_cheaper);
        et_input_money = (EditText) findViewById(R.id.et_input_money);
        tv_buy_needmoney = (TextView) findViewById(R.id.tv_buy_needmoney);
        ll_userchaper = (LinearLayout) findViewById(R.id.ll_userchaper);


        tv_titile.setText("买  入");
        listview_buysell_data = (ListView) findViewById(R.id.listview_buysell_data);
        // Three fixed notice lines about pricing and timing, shown through BuyAndSellAdapter in
        // listview_buysell_data.
        List<String> arrlist = new ArrayList<>();
        arrlist.add("下单后您一般会以下一个交易日的净值成交，该净值在您下单时尚无法确定。因此，您成交的净值可能高于，也可能低于您下单时看到的净值（基金页面显示的净值为上一个交易日的净值）。");
        arrlist.add("确认份额后的下一个交易日可查询份额,当日净值跟新后即可查看首笔盈亏");
        arrlist.add("确认份额后下一个交易日可卖出");

        // Focus is taken here so the delayed showSoftInput below opens the keyboard for this
        // field.
        et_input_money.setFocusable(true);
        et_input_money.setFocusableInTouchMode(true);
        et_input_money.requestFocus();

        // The 500 ms delay lets the layout reach the screen first, since showSoftInput called
        // directly in onCreate can be ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_input_money, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
        buyandselladapter = new BuyAndSellAdapter(mActivity, arrlist);
        listview_buysell_data.setAdapter(buyandselladapter);
    }

    private void initDate() {
        // The two requests run independently and either may finish first; each callback writes
        // only its own fields and views.
        id = intent.getStringExtra(FUNDID);

        getHeadMoney();

        getBestLowBuy(id);

    }

    private void setOnclicklistener() {
        // Back hides the keyboard, then finish plays the slide-out animation set in the finish
        // override.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.closeSoftInput(mActivity);
                finish();
            }
        });

        tv_sure_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNotLoggedIn returns true when no token is stored, after it has already opened the
                // login screen. So the purchase path runs only when a token exists.
                if(!isNotLoggedIn()){
                    // Only the verification request starts here; the remaining checks run later in
                    // contrhandler once it reports a passed status.
                    if("2".equals(iscancle)){
                        AndroidUtils.showBottomToast(mActivity, "该信息已无法购买");
                    }else{
                        checktrue();
                    }
                }

            }
        });


        // Only shows a reminder toast; the real buy button, tv_sure_buy, is shown or hidden by
        // cb_agree.
        tv_cant_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidUtils.showBottomToast(mActivity, "请先阅读基金相关说明文件再购买");
            }
        });


        // Starting behavior of the discount area: open the coupon picker with request code 1000
        // and where set to Buy. Handler messages 2 and 3 replace this listener with a clear-coupon
        // one, and message 4 restores this one.
        ll_userchaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Activity_Favourable.class);
                intent.putExtra("where","Buy");
                startActivityForResult(intent, 1000);
            }
        });

        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text that fails justNumber only toasts and leaves the old fee and
                // total on screen; valid text goes to prePayMoney.
                if (s.length() != 0) {
                    if (!JavaUtils.justNumber(et_input_money.getText().toString())) {
                        AndroidUtils.showBottomToast(mActivity, "请正确输入金额");
                        return;
                    }
                    prePayMoney();
                }
                // Empty text resets the hint with the current lowprice and zeroes fee and total,
                // since prePayMoney is skipped for it.
                if (s.length() == 0) {
                    et_input_money.setHint("最低买入金额" + lowprice + "美元");
                    tv_shouxufei.setText("0");
                    tv_buy_needmoney.setText("0");
                }
            }
        });


        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs usersMoneyBean, which is set only when getHeadMoney succeeds; before that
                // the tap does nothing. The cash value goes through getQuotient with "1.01" and
                // is cut at "." to its integer part. Setting the text triggers afterTextChanged
                // and so recomputes fee and total.
                if (usersMoneyBean == null) {
                    return;
                }
                String myallmoney = JavaUtils.getfloor(JavaUtils.getQuotient(usersMoneyBean.getCash(), "1.01", false), ".")[0];
                et_input_money.setText(myallmoney);
            }
        });


        // The buy button is visible only while the agreement box is checked; its starting
        // visibility comes from the layout.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_sure_buy.setVisibility(View.VISIBLE);
                } else {
                    tv_sure_buy.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Recomputes fee and total from the typed amount, with empty text treated as "0". Fee is
     * amount times the rate value that dividePart takes from tv_feilv around "%", divided by 100;
     * total is amount plus fee minus tv_cheaper. Example: amount 1000, rate value 1.5, coupon 10
     * gives fee 15 and total 1005. Nothing changes when tv_feilv has no "%", and a parse error is
     * printed and swallowed, leaving the old values.
     */
    public void prePayMoney() {
        String money = et_input_money.getText().toString();
        if ("".equals(money)) {
            money = "0";
        }
        // A false pattenKey result ends the method with the integer-only toast before any fee is
        // computed.
        if (money != null && !JavaUtils.pattenKey(".", money)) {
            AndroidUtils.showBottomToast(mActivity, "买入金额必须为整数");
            return;
        } else {
            String filv = tv_feilv.getText().toString();
            if (filv.contains("%")) {
                String fv = JavaUtils.dividePart(filv, "%");
                try {
                    needmoney = Double.parseDouble(money) * Double.parseDouble(fv) / 100;
                    tv_buy_needmoney.setText(JavaUtils.formatFloatNumber(Double.parseDouble(money) + needmoney - Double.parseDouble(tv_cheaper.getText().toString())) + "");
                    // The fee text goes through handler message 1, so it appears after the current
                    // callback returns, while the total is set at once.
                    Message msg = Message.obtain();
                    msg.obj = JavaUtils.formatFloatNumber(needmoney);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Main-thread handler keyed on msg.what: 1 sets the fee text from msg.obj, 2 and 3 apply the
     * chosen coupon and turn the discount click into a clear action, 4 restores the picker click,
     * 6 runs useAllmoneyBuy, and 7 drops the coupon. Messages 2 and 3 read cheaper, so it must be
     * set before they are sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int num = msg.what;
            if (num == 1) {
                tv_shouxufei.setText(String.valueOf(msg.obj));
            }
            // Applies the coupon like message 3, but the fee here is the integer part of amount
            // divided by "1.01" through getQuotient, the same rule as useAllmoneyBuy, not amount
            // times rate.
            if (num == 2) {
                iv_isuse_cheaper.setVisibility(View.VISIBLE);
                tv_cheaper.setText(JavaUtils.getNewdatafordotforpatten(cheaper.getMoney()));
                String money = et_input_money.getText().toString();
                if(tv_feilv.getText().toString().contains("%")) {
                    try {
                        needmoney = Double.parseDouble(JavaUtils.getfloor(JavaUtils.getQuotient(money, "1.01", false), ".")[0]);
                        tv_buy_needmoney.setText(JavaUtils.formatFloatNumber(Double.parseDouble(money) + needmoney - Double.parseDouble(tv_cheaper.getText().toString())) + "");
                        Message message = Message.obtain();
                        message.obj = JavaUtils.formatFloatNumber(needmoney);
                        message.what = 1;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Once a coupon is shown, a tap on the discount area clears it: hides the marker,
                // zeroes tv_cheaper, queues 7 to null cheaper, recomputes with a zero discount,
                // then queues 4 to restore the picker. Messages 7 and 4 run after this click
                // returns, in that order.
                ll_userchaper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv_isuse_cheaper.setVisibility(View.INVISIBLE);
                        tv_cheaper.setText("0");
                        Message message1 = Message.obtain();
                        message1.what=7;
                        handler.sendMessage(message1);
                        prePayMoney();
                        Message message=Message.obtain();
                        message.what=4;
                        handler.sendMessage(message);
                    }
                });
            }

            // Sent from onActivityResult: shows the marker, writes the coupon amount formatted by
            // getNewdatafordotforpatten into tv_cheaper, and recomputes fee and total with the
            // prePayMoney formula but without its integer check.
            if (num == 3) {
                iv_isuse_cheaper.setVisibility(View.VISIBLE);
                tv_cheaper.setText(JavaUtils.getNewdatafordotforpatten(cheaper.getMoney()));
                String money = et_input_money.getText().toString();
                String filv = tv_feilv.getText().toString();
                if (filv.contains("%")) {
                    String fv = JavaUtils.dividePart(filv, "%");
                    try {
                        // With an empty amount field parseDouble throws, and the catch leaves fee
                        // and total unchanged although the coupon amount is already shown.
                        needmoney = Double.parseDouble(money) * Double.parseDouble(fv) / 100;
                        tv_buy_needmoney.setText(JavaUtils.formatFloatNumber(Double.parseDouble(money) + needmoney - Double.parseDouble(tv_cheaper.getText().toString())) + "");
                        Message message = Message.obtain();
                        message.obj = JavaUtils.formatFloatNumber(needmoney);
                        message.what = 1;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ll_userchaper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv_isuse_cheaper.setVisibility(View.INVISIBLE);
                        tv_cheaper.setText("0");
                        Message message1 = Message.obtain();
                        message1.what=7;
                        handler.sendMessage(message1);
                        prePayMoney();
                        Message msg=Message.obtain();
                        msg.what=4;
                        handler.sendMessage(msg);
                    }
                });
            }


            // Puts back the open-picker click after a coupon has been cleared.
            if(num==4){
                ll_userchaper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, Activity_Favourable.class);
                        intent.putExtra("where","Buy");
                        startActivityForResult(intent, 1000);
                    }
                });
            }

            if(num==6){
                useAllmoneyBuy();
            }
            // Cleared through a queued message, so cheaper stays set until the queue reaches this
            // message.
            if(num==7){
                cheaper=null;
            }
        }
    };

    /**
     * Runs the checks that come before the password, once checktrue sees a passed status. The
     * total must pass justNumber, the typed amount must pass justNumber, the total must not exceed
     * Contestans.MyMoney, the amount must pass pattenKey, and when lowprice is above 0 the amount
     * must reach it; only then does shouPopWindow run. Any exception, such as a failed number
     * parse, ends in the enter-amount toast.
     */
    Handler contrhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String money = tv_buy_needmoney.getText().toString();
            try {
                if (JavaUtils.justNumber(money)) {
                    if (!JavaUtils.justNumber(et_input_money.getText().toString())) {
                        AndroidUtils.showBottomToast(mActivity, "请正确输入金额");
                    } else {
                        // Compares the total, amount plus fee minus coupon, with the cash cached
                        // by getHeadMoney. Example: total 1005 against MyMoney "1000" opens the
                        // recharge screen and stops.
                        if (Double.parseDouble(money) > Double.parseDouble(Contestans.MyMoney)) {
                            startActivity(new Intent(mActivity, Activity_RechargeMoney.class));
                            AndroidUtils.showBottomToast(mActivity, "账户余额不足，再充值一些就可以购买了");
                            return;
                        } else {
                            String str = et_input_money.getText().toString();
                            String moneys = "";
                            if ("".equals(str)) {
                                moneys = "0";
                            } else {
                                moneys = str;
                            }
                            if (str != null && !JavaUtils.pattenKey(".", moneys)) {
                                AndroidUtils.showBottomToast(mActivity, "买入金额必须为整数");
                                return;
                            }else{
                                // Example: lowprice 100 and amount 50 toasts and stops; amount 100
                                // passes because equality is allowed.
                                if (lowprice > 0) {
                                    String mustmoney = et_input_money.getText().toString();
                                    if (JavaUtils.justNumber(mustmoney)) {
                                        if (!(Double.parseDouble(mustmoney) >= lowprice)) {
                                            AndroidUtils.showBottomToast(mActivity, "必须大于最低买入金额");
                                            return;
                                        }
                                    }
                                }
                                shouPopWindow();
                            }
                        }
                    }
                } else {
                    AndroidUtils.showBottomToast(mActivity, "请正确输入金额");
                }
            } catch (Exception e) {
                e.printStackTrace();
                AndroidUtils.showBottomToast(mActivity, "请正确输入金额");
            }
        }
    };


    /**
     * Toggles the password popup: a call while it shows dismisses it; otherwise a fresh popup is
     * built from input_pass, the window is dimmed to 0.5 alpha, and the popup is pinned to the
     * bottom of rootView.
     */
    private void shouPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
            popupWindow.dismiss();
        } else {
            View view = LayoutInflater.from(mActivity).
                    inflate(R.layout.input_pass, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            backgroundAlpha(0.5f);
            popupWindow.setOnDismissListener(new poponDismissListener());
            // The popup takes focus and asks for the keyboard so the password grid can receive
            // typing, and the window resizes to stay above the keyboard.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setFocusable(true);
            // The background drawable together with outside touch lets a tap outside dismiss the
            // popup, after which poponDismissListener restores full alpha.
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
            gpv_normail_twice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {
                }

                // Called when the grid is full. The amount is read again here because it may have
                // changed since contrhandler ran, and an empty or non-positive amount stops with a
                // toast.
                @Override
                public void onInputFinish(String psw) {
                    String money = et_input_money.getText().toString();
                    if (money == null || "".equals(money) || !(Double.parseDouble(money) > 0)) {
                        AndroidUtils.showBottomToast(mActivity, "请输入买入金额");
                        return;
                    }
                   //可以买入
                    if(cheaper!=null){
                        String checpermoney = cheaper.getCheck();
                        if (Double.parseDouble(money) >= Double.parseDouble(checpermoney)) {
                            buyOrders(id, "" + money, psw, cheaper.getId());
                        } else {
                            AndroidUtils.showBottomToast(mActivity, "不满足使用该优惠券的条件");
                        }

                    }else{
                        buyOrders(id, "" + money, psw, "");
                    }
                }
            });

        }

    }


    /**
     * Sets the alpha of the whole activity window; 0.5 dims it under the popup and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Undoes the dimming whenever the popup closes, whether by the close icon, an outside tap or a
     * second shouPopWindow call.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 买入接口
     *
     * @param id       基金id
     * @param money    买入金额
     * @param password 密码
     */
    public void buyOrders(String id, String money, String password, String check_id) {
        // On success, the order id from the response, the fund name shown in tv_titile1 and type
        // "buy" go into a ChangeBean for Activity_Recoredetal, and this screen finishes. On
        // failure doNetonFail shows the error and the popup stays open.
        HttpUrlConnecttion.buyOrder(id, "" + money, password, check_id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {
                String orderid = JsonUtils.getJsonValue(json, "orderid");

                Intent intent = new Intent(mActivity, Activity_Recoredetal.class);
                ChangeBean changeBean=new ChangeBean();
                changeBean.setType("buy");
                changeBean.setFundsellorderid(orderid);
                changeBean.setFundname(tv_titile1.getText().toString());
                changeBean.setBuysell(true);
                intent.putExtra("bean",changeBean);
                mActivity.startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity, response).showFailToast();
            }
        });
    }

    /**
     * 获取头部钱
     */
    public void getHeadMoney() {
        // Caches the user's cash both in usersMoneyBean, which the all button reads, and in the
        // static Contestans.MyMoney, which contrhandler compares against; a null cash is stored as
        // "0".
        HttpUrlConnecttion.getMyMoney(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {
                String strJson = JsonUtils.getJsonValue(json, "money");
                Gson gson = new Gson();
                usersMoneyBean = gson.fromJson(strJson, UsersMoneyBean.class);
                Contestans.MyMoney = usersMoneyBean.getCash() == null ? "0" : usersMoneyBean.getCash();
                money = "";
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity, response).showFailToast();
            }
        });
    }

    /**
     * 全仓买入逻辑处理
     */
    public void useAllmoneyBuy() {
        // Alternate fee rule: the fee is the integer part of amount divided by "1.01" through
        // getQuotient, cut at ".", and the total is amount plus fee minus coupon. The integer
        // check uses the raw text str, not the value with "0" substituted for empty text.
        String str = et_input_money.getText().toString();
        String money = "";
        if ("".equals(str)) {
            money = "0";
        } else {
            money = str;
        }
        if (!JavaUtils.pattenKey(".", str)) {
            AndroidUtils.showBottomToast(mActivity, "买入金额必须为整数");
            return;
        } else {
            String filv = tv_feilv.getText().toString();
            if (filv.contains("%")) {
                JavaUtils.dividePart(filv, "%");
                try {
                    needmoney = Double.parseDouble(JavaUtils.getfloor(JavaUtils.getQuotient(money, "1.01", false), ".")[0]);
                    tv_buy_needmoney.setText(JavaUtils.formatFloatNumber(Double.parseDouble(money) + needmoney - Double.parseDouble(tv_cheaper.getText().toString())) + "");
                    Message msg = Message.obtain();
                    msg.obj = JavaUtils.formatFloatNumber(needmoney);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only result code 1001 with data is handled, whatever the request code; the coupon is read
     * from the MyCheaper extra and applied through handler message 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == 1001) {
            cheaper = (MyCheaper) data.getSerializableExtra("MyCheaper");
            Message msg = Message.obtain();
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }

    public boolean isNotLoggedIn() {
        boolean result=false;
        // TextUtils.isEmpty treats both a null and an empty stored token as logged out.
        if (TextUtils.isEmpty(spStorage.getTOKEN())) {
            AndroidUtils.showBottomToast(mActivity, "请先登录");
            Intent intent = new Intent(mActivity,
                    Activity_Login.class);
            startActivity(intent);
            result=true;
        }
        return result;
    }


    public void checktrue() {
        //查询是否已实名认证
        HttpUrlConnecttion.getMyInfo(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {
                String jsonStr = JsonUtils.getJsonValue(json, "info");
                Gson gson = new Gson();
                LoginInfoBean loginInfoBean = gson.fromJson(jsonStr, LoginInfoBean.class);
                 // Only a validate value equal to AccountStatus.pass's string proceeds; the empty
                 // message makes contrhandler run its checks after this callback returns. Any
                 // other status opens RechargeAuthActivity with openRecharge set to true.
                 if (TextUtils.equals(loginInfoBean.getValidate(), AccountStatus.pass.toString())) {
                    Message msg = Message.obtain();
                    contrhandler.sendMessage(msg);
                } else {
                    AndroidUtils.showBottomToast(mActivity, "请先认证");
                    startActivity(new Intent(mActivity, RechargeAuthActivity.class).putExtra("openRecharge", true));
                }
            }
            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity, response).showFailToast();
            }
        });
    }


    /**
     * 获取基金名字以及最低买入金额
     */
    public void getBestLowBuy(String id) {
        // Clearing the amount after loading triggers afterTextChanged with empty text, which
        // resets fee and total; lowprice is already set by then, so the hint shows the loaded
        // minimum.
        HttpUrlConnecttion.getFundInfo(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {
                String strJson = JsonUtils.getJsonValue(json, "fund");
                Gson gson = new Gson();
                usersFundBean = gson.fromJson(strJson, UsersFundBean.class);
                tv_titile1.setText(usersFundBean.getName());
                tv_titile2.setText(usersFundBean.getEnname());
                lowprice= Double.parseDouble(usersFundBean.getLowprice());
                et_input_money.setText("");
                et_input_money.setHint("最低买入金额"+lowprice+"美元");

            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity, response).showFailToast();
            }
        });
    }

    /**
     * Every exit, including back, the downward swipe and a placed order, passes through here and
     * plays the same slide-out animations.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_up_to_screen, R.anim.activity_screen_to_bottom);
    }

    /**
     * Y position of the last down touch that reached the activity; onTouchEvent measures the
     * release against it.
     */
    int startY;

    /**
     * A downward drag of more than 300 pixels between down and up closes the screen; only touches
     * that no child view consumed reach this method. Example: down at 200 and up at 550 gives an
     * offset of 350 and finishes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float offset = event.getY() - startY;
                if (offset > 300) {
                    finish();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
