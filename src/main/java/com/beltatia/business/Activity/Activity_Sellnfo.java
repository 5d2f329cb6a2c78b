/*
 * Shows a sell screen for one fund and places the sell order. The fund id arrives in the launching
 * intent under FUNDID, and getsellnum fetches the fund's name and holdings; the holdings string
 * becomes both the input hint and the numeric limit countfe. The amount is checked as the user
 * types and checked again when the sell button is tapped. Only a positive amount within countfe
 * that passes the decimal-place check opens a bottom password popup, whose completed entry goes to
 * ValatePass. A successful order opens the record detail screen with a "sell" ChangeBean and
 * closes this screen.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.BuyAndSellAdapter;
import com.beltatia.business.Bean.ChangeBean;
import com.beltatia.business.Bean.FragmentMine.UsersFundBean;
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
 * 基金卖出界面
 */
public class Activity_Sellnfo extends Activity{

    private RelativeLayout iv_back;
    private TextView tv_titile;
    private TextView tv_titile1;
    private TextView tv_titile2;
    private Activity mActivity;
    private Intent intent;
    /**
     * Intent extra key that initDate reads the fund id from, so callers must put the id under this
     * key.
     */
    public static final String FUNDID = "funid";
    private UsersFundBean usersFundBean;
    private TextView tv_all;//全部卖出
    private EditText et_input_num;//输入卖出份数
    private TextView tv_sell_out;//确定卖出
    private ListView listview_buysell_data;//基金卖出说明
    private BuyAndSellAdapter buyandselladapter;
    private TextView tv_prenoty;//预计到账时间
    /**
     * Fund id passed to the fetch and to the sell order; it starts as an empty string and is
     * replaced in initDate.
     */
    private String id = "";
    private String money = "";
    private PopupWindow popupWindow;
    private GridPasswordView gpv_normail_twice;
    private ImageView close;
    private View rootView;
    private SPStorage spStorage;
    /**
     * Held shares parsed from the server reply. It stays 0.0 until getsellnum succeeds, so until
     * then any positive amount fails the holdings check.
     */
    private double countfe = 0.00;//可用份额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because the password popup uses it as the anchor
        // for showAtLocation.
        rootView = getLayoutInflater().inflate(R.layout.acitivity_sellinfo, null);
        setContentView(rootView);
        mActivity = this;
        spStorage = new SPStorage(mActivity);
        intent = getIntent();
        // initView must run before initDate, because the fetch callback started there writes into
        // the views looked up in initView.
        initView();
        initDate();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile1 = (TextView) findViewById(R.id.tv_titile1);
        tv_titile2 = (TextView) findViewById(R.id.tv_titile2);
        tv_sell_out = (TextView) findViewById(R.id.tv_sell_out);
        tv_titile.setText("卖  出");
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_prenoty = (TextView) findViewById(R.id.tv_prenoty);

        et_input_num = (EditText) findViewById(R.id.et_input_num);
        listview_buysell_data = (ListView) findViewById(R.id.listview_buysell_data);
        // Takes the date three days after today, splits it on "-" and keeps the second and third
        // parts for a shorter month-day label.
        String[] times = JavaUtils.getSpecifiedDayAfter(JavaUtils.getNowTime("yyyy-MM-dd"), 3).split("-");
        String newtime = times[1] + "-" + times[2];
        String content = "预计" + newtime + " 24:00前到账";
        // start 2 skips the two-character prefix "预计". end is one past "前": with a five-character
        // month-day, "前" sits at index 13, so end is 14 and the colored span covers the date, the
        // time and "前".
        int start = 2;
        int end = content.indexOf("前") + 1;
        AndroidUtils.setTextColor(mActivity, tv_prenoty, content, start, end, "#a77d61");
        List<String> arrlist = new ArrayList<String>();
        arrlist.add("卖出基金暂无手续费");
        arrlist.add("下单后您一般会以下一个交易日的净值成交，该净值在您下单时尚无法确定。因此，您成交的净值可能高于，也可能低于您下单时看到的净值（基金页面显示的净值为上一个交易日的净值）。");
        // Focus is requested now, but the keyboard is only asked for in a runnable posted 500 ms
        // later.
        et_input_num.setFocusable(true);
        et_input_num.setFocusableInTouchMode(true);
        et_input_num.requestFocus();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_input_num, InputMethodManager.SHOW_IMPLICIT);
            }

        }, 500);
        buyandselladapter = new BuyAndSellAdapter(mActivity, arrlist);
        listview_buysell_data.setAdapter(buyandselladapter);
    }

    private void initDate() {
        id = intent.getStringExtra(FUNDID);
        getsellnum(id);
    }

    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard through the decor view's window token, when a decor view
                // exists, before finishing the screen.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
            }
        });
        et_input_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows toasts and never changes the text. The checks run in a fixed order:
                // amount above holdings, then too many decimals, then a non-positive amount. With
                // countfe 100, "150" gives the first toast and "0" gives the third. Parse
                // exceptions are caught and only printed.
                int leng = s.length();
                try {
                    if (leng > 0) {
                        String num = et_input_num.getText().toString();
                        if (JavaUtils.justNumber(num)) {
                            if (num != null && num.length() > 0 && Double.parseDouble(num) > 0
                                    && !(countfe >= Double.parseDouble(num))) {
                                AndroidUtils.showBottomToast(mActivity, "卖出份额大于了所持份额");
                            } else if (!JavaUtils.getdotHowleng(et_input_num.getText().toString())) {
                                AndroidUtils.showBottomToast(mActivity, "最多可输入小数点后4位");
                            } else if (num == null || num.length() <= 0 || !(Double.parseDouble(num) > 0)) {
                                AndroidUtils.showBottomToast(mActivity, "请输入卖出份额");
                            }
                        } else {
                            AndroidUtils.showBottomToast(mActivity, "请正确输入份额");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        tv_sell_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNotLoggedIn returns true when there is no token. In that case it has already
                // opened the login screen, so nothing else happens here.
                if (!isNotLoggedIn()) {
                    try {
                        // Runs the same checks as the text watcher, but the positive branch opens
                        // the password popup. Any exception here falls back to the "请正确输入份额"
                        // toast.
                        String num = et_input_num.getText().toString();
                        if (JavaUtils.justNumber(num)) {
                            if (num != null && num.length() > 0 && Double.parseDouble(num) > 0
                                    && !(countfe >= Double.parseDouble(num))) {
                                AndroidUtils.showBottomToast(mActivity, "卖出份额大于了所持份额");
                            } else if (!JavaUtils.getdotHowleng(et_input_num.getText().toString())) {
                                AndroidUtils.showBottomToast(mActivity, "最多可输入小数点后4位");
                            } else if (num != null && num.length() > 0 && Double.parseDouble(num) > 0) {
                                shouPopWindow();
                            } else {
                                AndroidUtils.showBottomToast(mActivity, "请输入卖出份额");
                            }
                        } else {
                            AndroidUtils.showBottomToast(mActivity, "请正确输入份额");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AndroidUtils.showBottomToast(mActivity, "请正确输入份额");
                    }
                }

            }
        });
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the holdings string from the fetched fund bean. That bean is only set
                // once getsellnum has succeeded; before that the tap does nothing.
                if (usersFundBean != null) {
                    et_input_num.setText(usersFundBean.getHold());
                }
            }
        });
    }

    /**
     * 弹出popwindow
     */
    private void shouPopWindow() {
        // Works as a toggle. A showing popup is dismissed; otherwise a new popup and its views are
        // built from scratch on each call.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.input_pass, null);
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Dims the activity window to half opacity. poponDismissListener restores full opacity
            // on every dismiss path: the close icon, an outside touch, or a successful order.
            backgroundAlpha((float) 0.5);
            popupWindow.setOnDismissListener(new poponDismissListener());
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setFocusable(true);
            // Together with setOutsideTouchable, the background drawable lets a touch outside the
            // popup dismiss it.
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

                @Override
                public void onInputFinish(String psw) {
                    // Rereads the amount field at the moment the password grid is full, and checks
                    // only that it is non-empty before sending the order.
                    String num = et_input_num.getText().toString();
                    if (num != null && num.length() > 0) {

                        ValatePass(psw, id, num);
                    } else {
                        AndroidUtils.showBottomToast(mActivity, "请输入卖出份数");
                    }
                }
            });
        }
    }

    /**
     * 设置窗口背景透明度
     */

    public void backgroundAlpha(float bgAlpha) {
        // Changes alpha on the window attributes, so the whole activity window is dimmed or
        // restored, not just one view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Dismiss callback registered on each popup, so the dimming is undone however the popup
     * closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 获取基金信息及持有份额
     *
     * @param funid
     */
    public void getsellnum(final String funid) {
        HttpUrlConnecttion.getFundInfo(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                // Takes the "fund" object from the reply and maps it with Gson. getHold must be a
                // decimal string, because it is shown raw in the hint and also parsed by
                // Double.parseDouble into countfe.
                String strJson = JsonUtils.getJsonValue(response, "fund");
                usersFundBean = new Gson().fromJson(strJson, UsersFundBean.class);
                tv_titile1.setText(usersFundBean.getName());
                tv_titile2.setText(usersFundBean.getEnname());
                et_input_num.setHint("最多可卖出" + usersFundBean.getHold() + "份");
                countfe = Double.parseDouble(usersFundBean.getHold());
            }

            @Override
            public void onFail(String message) {
                new doNetonFail(mActivity, message).showFailToast();
            }
        });
    }

    /**
     * 交易密码验证
     *
     * @param pass 交易密码
     * @param id   基金id
     */
    public void ValatePass(String pass, String id, String number) {
        // On success the password grid is cleared, the popup is dismissed, and the record detail
        // screen receives the order id and the fund name taken from the title view; then this
        // activity finishes. On failure only a toast appears, and the popup stays open.
        HttpUrlConnecttion.sellOrders(id, number, pass, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                gpv_normail_twice.clearPassword();
                String orderid = JsonUtils.getJsonValue(response, "orderid");
                Intent intent = new Intent(mActivity, Activity_Recoredetal.class);
                ChangeBean bean = new ChangeBean();
                bean.setType("sell");
                bean.setFundsellorderid(orderid);
                bean.setFundname(tv_titile1.getText().toString());
                bean.setBuysell(true);
                intent.putExtra("bean", bean);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                mActivity.startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String message) {
                new doNetonFail(mActivity, message).showFailToast();
            }
        });
    }

    /**
     * 是否登录 是为false 反之为true
     */
    public boolean isNotLoggedIn() {
        // A null or empty stored token counts as logged out. In that case a toast is shown and the
        // login screen is started.
        boolean result = false;
        if (TextUtils.isEmpty(spStorage.getTOKEN())){
            result = true;
            AndroidUtils.showBottomToast(mActivity,"请先登录");
            Intent intent = new Intent(mActivity,Activity_Login.class);
            startActivity(intent);
        }

        return result;
    }
}
