/*
 * Shows the details of one buy or sell fund order. The ChangeBean passed in the "bean" extra
 * decides which order-info request runs, and the reply's "order" object is parsed into a
 * RecodeDetalBean. The success callback fills in the order number and fund name, then posts a
 * "buy" or "sell" message to uihandler. The handler builds parallel label and value lists for the
 * BuySellAdapter list and calls bottomView to list the status steps and their timestamps.
 * recodeDetalBean is the state shared between the callback and the handler; it is assigned before
 * the only message that reaches the handler is sent.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.BuySellAdapter;
import com.beltatia.business.Adapter.RecoderAdapter;
import com.beltatia.business.Bean.ChangeBean;
import com.beltatia.business.Bean.RecodeDetalBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.xListView.ToolsListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Recoredetal extends Activity {
    private Activity mActivity;
    private ToolsListView ll_grad_status;
    private BuySellAdapter adapter;
    private SPStorage spStorage;
    private String type = "";
    private String status = "";
    private RecoderAdapter recoderAdapter;
    private ToolsListView ll_listView;
    /**
     * Order summary taken from the launching intent. Its type ("buy" or "sell") picks both the
     * request and the table layout, and its order id is the request key.
     */
    private ChangeBean changeBean;
    private TextView tv_name;
    private TextView tv_count;
    /**
     * Parsed server reply. It is written in doNetonSuccess before the message is sent, and it is
     * read by uihandler and bottomView.
     */
    private RecodeDetalBean recodeDetalBean;
    private TextView tv_titile;
    private RelativeLayout iv_back;
    private TextView tv_change_stutas;
    /**
     * Cancel button inside the footer that bottomView inflates; it is reassigned each time
     * bottomView runs.
     */
    private TextView cancle;
    private TextView tv_cancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        spStorage = new SPStorage(mActivity);
        setContentView(R.layout.activity_recoredetal);
        Intent intent = getIntent();
        // initView and orderinfo both read this bean, so the launching screen has to put a
        // ChangeBean under "bean".
        changeBean = (ChangeBean) intent.getSerializableExtra("bean");

        initView();
        setOnclickListener();
        // Runs after initView so that the views the reply fills are already bound.
        orderinfo();


    }

    private void initView() {//初始化数据
        iv_back = findViewById(R.id.iv_back);
        tv_titile = findViewById(R.id.tv_titile);
        tv_cancle = findViewById(R.id.tv_cancel);
        tv_titile.setText("记录详情");
        ll_listView = findViewById(R.id.ll_listView);
        tv_change_stutas = findViewById(R.id.tv_change_stutas);
        tv_name = findViewById(R.id.tv_name);
        tv_count = findViewById(R.id.tv_count);
        if (changeBean != null) {
            tv_change_stutas.setText(changeBean.getMsg());
        }
        // Shows the order id from the intent straight away; doNetonSuccess later replaces it with
        // the order key from the server.
        tv_count.setText("订单号:" + changeBean.getFundsellorderid());
        ll_grad_status = findViewById(R.id.ll_grad_status);
    }

    private void setOnclickListener() {//点击事件
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Only the types "buy" and "sell" start a request; any other type leaves the screen with just
     * the intent data. Both requests share the same success and failure handling.
     */
    public void orderinfo() {
        Log.e("orderinfo: ", changeBean.toString());
        if (TextUtils.equals(changeBean.getType(), "buy")) {
            HttpUrlConnecttion.getBuyOrderInfo(changeBean.getFundsellorderid(), new OkHttpUtil.OnNetWorkSuccess() {
                @Override
                public void onSuccess(String str) {
                    doNetonSuccess(str);
                }

                @Override
                public void onFail(String str) {
                    new doNetonFail(mActivity, str).showFailToast();
                }
            });
        } else if (TextUtils.equals(changeBean.getType(), "sell")) {
            HttpUrlConnecttion.getSellOrderInfo(changeBean.getFundsellorderid(), new OkHttpUtil.OnNetWorkSuccess() {
                @Override
                public void onSuccess(String str) {
                    doNetonSuccess(str);
                }

                @Override
                public void onFail(String str) {
                    new doNetonFail(mActivity, str).showFailToast();
                }
            });
        }
    }

    private void doNetonSuccess(String str) {
        // The order is read from the "order" field of the reply, and only that part is handed to
        // Gson.
        String jsonStr = JsonUtils.getJsonValue(str, "order");
        recodeDetalBean = new Gson().fromJson(jsonStr, RecodeDetalBean.class);
        Message msg = Message.obtain();
        tv_count.setText("订单号:" + recodeDetalBean.getOrderkey());
        String content = recodeDetalBean.getEnfundname();
        if (content != null) {
            AndroidUtils.setBlodTextColor(mActivity, tv_name, content, 0, content.length());
        }


        // Any type other than "buy" is posted as "sell", although orderinfo only sends requests
        // for those two types.
        if ("buy".equals(changeBean.getType())) {
            msg.obj = "buy";
        } else {
            msg.obj = "sell";
        }
        // The tables are built in uihandler rather than here, so the list work happens where that
        // Handler delivers.
        uihandler.sendMessage(msg);

    }

    /**
     * Created as a field while the activity is constructed, so it delivers on the looper of the
     * thread that built the activity. msg.obj carries only the order type.
     */
    Handler uihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_name.setText(recodeDetalBean.getFundname());
            if ("buy".equals(msg.obj)) {
                // name and info are parallel lists, so each label added must be matched by exactly
                // one value at the same index. For a completed buy (status "2") there are six
                // labels and six values, and the last two are the net value and the confirmed
                // shares.
                List<String> name = new ArrayList<>();
                List<String> info = new ArrayList<>();

                name.add("申购金额");
                name.add("交易费    ");
                name.add("优惠金额");
                name.add("总金额    ");
                // A missing amount shows as "0美元"; otherwise the currency is appended, so "100"
                // becomes "100美元".
                String buy_money = recodeDetalBean.getMoney()==null?"0美元":recodeDetalBean.getMoney() + "美元";
                info.add(buy_money);
                String fei = recodeDetalBean.getHandlingfee();
                if (fei == null) {
                    fei = "0.00";
                }
                info.add(fei + "美元");
                // The discount is shown with a leading minus sign because it is taken off the
                // total.
                info.add("-" + recodeDetalBean.getCoupon() + "美元");
                info.add(recodeDetalBean.getCashchange1() + "美元");
                // Status "2" is the completed state; only then are the fill net value and the
                // confirmed share rows appended.
                if ("2".equals(recodeDetalBean.getStatus())) {
                    name.add("成交净值");
                    name.add("成交份额");
                    info.add(recodeDetalBean.getPrice() + "美元/份  (" + recodeDetalBean.getNavtime() + "净值)");
                    info.add(recodeDetalBean.getConfirmnum()+"份");
                }
                adapter = new BuySellAdapter(mActivity, name, info);
                ll_listView.setAdapter(adapter);
                bottomView("buy", recodeDetalBean);
                tv_change_stutas.setText("买入");
            } else if ("sell".equals(msg.obj)) {
                List<String> name = new ArrayList<>();
                List<String> info = new ArrayList<>();
                name.add("卖出份额");
                info.add(recodeDetalBean.getNumchange() + "份");
                // For sells, the completed-order rows go before the fee, so the fee is always the
                // last row.
                if ("2".equals(recodeDetalBean.getStatus())) {
                    name.add("成交净值");
                    info.add(recodeDetalBean.getPrice() + "美元/份  (" + recodeDetalBean.getNavtime() + ")");
                    name.add("成交金额");
                    info.add(recodeDetalBean.getMoney() + "美元");
                    name.add("总金额    ");
                    info.add(recodeDetalBean.getCashchange() + "美元");
                }
                name.add("交易费    ");
                String fei = recodeDetalBean.getHandlingfee();
                if (fei == null) {
                    fei = "0.00";
                }
                info.add(fei + "美元");

                adapter = new BuySellAdapter(mActivity, name, info);
                ll_listView.setAdapter(adapter);

                bottomView("sell", recodeDetalBean);
                tv_change_stutas.setText("卖出");


            }

        }
    };


    /**
     * Builds the status timeline. listString gets the accepted step plus at most one final step
     * for status "2", "3" or "4". times gets the add time, plus the do time when it is non-empty.
     * A cancelled buy with a do time gives two steps and two times; a buy in status "0" with no do
     * time gives one of each.
     */
    public void bottomView(String orderType, RecodeDetalBean recodedetalbean) {//显示底部状态
        List<String> listString = new ArrayList<>();
        List<String> times = new ArrayList<>();
        String status = recodedetalbean.getStatus();
        times.add(recodedetalbean.getAddtime());
        if ("buy".equals(orderType)) {
            listString.add("申请已受理,份额待确认");
            if ("2".equals(status)) {
                listString.add("份额确认,交易完成");
            } else if ("3".equals(status)) {
                listString.add("交易取消,金额已返还");
            } else if ("4".equals(status)) {
                listString.add("交易失败,金额已返还");
            }
        } else {
            listString.add("申请已受理,卖出金额待确认");
            if ("2".equals(status)) {
                listString.add("卖出金额确认,交易完成");
            } else if ("3".equals(status)) {
                listString.add("交易取消,份额已返还");
            } else if ("4".equals(status)) {
                listString.add("交易失败,份额已返还");

            }
        }
        String time = recodedetalbean.getDotime();
        if (time != null && !"".equals(time)) {

            times.add(time);
        }

        // Inflated with no parent so it can be added as a list footer.
        View view = getLayoutInflater().inflate(R.layout.buy_sell_cancle, null);
        cancle = view.findViewById(R.id.tv_cancel);
        if ("0".equals(status)) {
            cancle.setVisibility(View.GONE);
        }
        recoderAdapter = new RecoderAdapter(mActivity, listString, times);
        ll_grad_status.setAdapter(recoderAdapter);
        ll_grad_status.addFooterView(view);
        // More than one step means the order has reached a final state, so the cancel button is
        // hidden.
        if (listString.size() > 1) {
            cancle.setVisibility(View.GONE);
        }
        // The hour string JavaUtils returns for the "HH" pattern is parsed as an integer. "09"
        // gives 9, which passes the check and attaches the not-yet-open toast. "08" gives 8, which
        // disables the button and gives it a dimmed background.
        String hour = JavaUtils.getNowTime("HH");
        if (Integer.parseInt(hour) > 8) {
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidUtils.showBottomToast(mActivity, "暂未开放");
                }
            });
        } else {
            cancle.setClickable(false);
            cancle.setBackgroundResource(R.drawable.corners_low_cancle);
        }
        cancle.setVisibility(View.GONE);
    }


}
