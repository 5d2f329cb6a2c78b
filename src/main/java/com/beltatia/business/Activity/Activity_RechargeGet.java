/*
 * Withdrawal entry screen: a list view whose header offers three destinations (mainland account,
 * overseas account, Hong Kong), each opening its own activity. The rows of the list show fixed
 * notice texts through NotyAdapter. onCreate inflates both the root layout and the header before
 * setContentView, so initView can look up the header's children through headView. getHeadMoney
 * then fetches the cash balance and stores it in the static field Contestans.MyMoney instead of
 * showing it on this screen.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.NotyAdapter;
import com.beltatia.business.Bean.UsersMoneyBean;
import com.beltatia.business.Contestans;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现页面
 */
public class Activity_RechargeGet extends Activity {
    private RelativeLayout iv_back;
    private TextView tv_titile;
    private View headView;
    private LinearLayout ll_get_inner, ll_get_out, ll_outhongkong;
    private ListView lv_listview;
    private NotyAdapter notyAdapter;
    /**
     * Notice texts, filled once in initView; each string becomes one row below the header.
     */
    private List<String> listString = new ArrayList<>();
    private Activity mActivity;
    private SPStorage spStorage;
    private View rootView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts are inflated with a null parent because the header is attached later
        // through addHeaderView, not through the content view.
        rootView = getLayoutInflater().inflate(R.layout.activity_rechargeget, null);
        headView = getLayoutInflater().inflate(R.layout.rechget_headview, null);
        setContentView(rootView);
        mActivity = this;
        spStorage = new SPStorage(mActivity);
        initView();
        initDate();
        setOnclicklistener();
    }


    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile.setText("提现");
        //headView
        ll_get_inner = (LinearLayout) headView.findViewById(R.id.ll_get_inner);
        ll_get_out = (LinearLayout) headView.findViewById(R.id.ll_get_out);
        ll_outhongkong = (LinearLayout) headView.findViewById(R.id.ll_outhongkong);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        // addHeaderView is called before setAdapter, an order that older platform versions require
        // for headers.
        lv_listview.addHeaderView(headView);
        //------- 设置适配器
        listString.add("示例交易所仅支持美元充值／提现，请您通过银行自行换汇。");
        listString.add("示例交易所不对提现收费，但转账过程中，银行可能收取一定的费用，跨境转账费用一般为20-30美元，建议最低提现1000美元，若账户余额少于该数，提现时建议提取所有现金。");
        listString.add("为账户安全考虑，您只能提现到本人银行账户。");
        notyAdapter = new NotyAdapter(mActivity, listString);
        lv_listview.setAdapter(notyAdapter);
    }

    /**
     * Data loading here consists only of the balance request.
     */
    private void initDate() {
        getHeadMoney();
    }

    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // 提现到香港
        ll_outhongkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Activity_HongKong_get.class);
                startActivity(intent);
            }
        });
        //内地收款账户
        ll_get_inner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Activity_MoneyInnerBlack.class);
                startActivity(intent);
            }
        });
        ll_get_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Activity_MoneyOutBlack.class);
                startActivity(intent);
            }
        });
    }

    // 查询现金余额
    public void getHeadMoney() {
        HttpUrlConnecttion.getMyMoney(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                String value = JsonUtils.getJsonValue(result,"money");
                UsersMoneyBean bean = new Gson().fromJson(value, UsersMoneyBean.class);
                // A null cash value is stored as "0". Example: a "money" object of {"cash":null}
                // leaves MyMoney at "0".
                Contestans.MyMoney = bean.getCash()==null?"0":bean.getCash();
            }

            @Override
            public void onFail(String result) {
                new doNetonFail(mActivity,result).showFailToast();
            }
        });
    }
}
