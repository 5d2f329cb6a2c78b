/*
 * Shows the holdings and history for one fund whose id arrives as the "bean" string extra.
 * onCreate reads the id first, because both the fund request and the details button depend on it.
 * The fund reply fills the header figures, the title and the history list. The details button
 * wraps the id in a one-element HeadFundBean list and opens FundsDetailsActivity at position 0.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Adapter.RevienueRecodesAdapter;
import com.beltatia.business.Bean.FragmentMine.UsersFundBean;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Activity_Myrecords extends Activity {

    private RevienueRecodesAdapter revienueRecodesAdapter;
    private ListView listview;
    private Context mContext;
    /**
     * Latest fund reply, replaced each time getHeadMoney succeeds.
     */
    private UsersFundBean usersFundBean;
    /**
     * Fund id as text. It is sent as is to the request and parsed to an int for the details
     * screen.
     */
    private String beanId;
    private LinearLayout ll_isshow;
    /**
     * 返回布局
     */
    private RelativeLayout iv_back;
    /**
     * 标题 还有 显示的类型
     */
    private TextView tv_titile, tv_right;
    /**
     * 持仓份额，当天收益，持仓收益，
     * 累计收益
     */
    private TextView tv_my_money, tv_yest, tv_chichang_content, tv_yest_content, tv_leiji_content;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecords);

        mContext = this;
        // Must be read before initDate so getHeadMoney receives the id. It is null if the extra is
        // absent.
        beanId = getIntent().getStringExtra("bean");


        initView();
        initDate();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("详情");
        // The right-hand title text is made visible so it can act as the details button.
        tv_right.setVisibility(View.VISIBLE);
        listview = (ListView) findViewById(R.id.listview);
        ll_isshow = (LinearLayout) findViewById(R.id.ll_isshow);
        // This screen forces the summary block visible.
        ll_isshow.setVisibility(View.VISIBLE);

        tv_yest = (TextView) findViewById(R.id.tv_yest);
        // The shared label is reused here for holding shares, so tv_yest_content shows the value
        // from getHold.
        tv_yest.setText("持仓份额");

        tv_my_money = (TextView) findViewById(R.id.tv_my_money);
        tv_yest_content = (TextView) findViewById(R.id.tv_yest_content);
        tv_chichang_content = (TextView) findViewById(R.id.tv_chichang_content);
        tv_leiji_content = (TextView) findViewById(R.id.tv_leiji_content);
    }

    private void initDate() {
        getHeadMoney(beanId);
    }

    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen takes a list and a position, so this one fund is wrapped in a
                // single-entry list.
                List<HeadFundBean> list = new ArrayList<HeadFundBean>();
                HeadFundBean bean = new HeadFundBean();
                // Only the id is set on the bean. Integer.parseInt turns "42" into 42 and throws
                // if beanId is null or not a decimal integer.
                bean.setId(Integer.parseInt(beanId));
                list.add(bean);
                Intent intent = new Intent(mContext, FundsDetailsActivity.class);
                // The cast picks the Serializable overload of putExtra, since the declared List
                // type is not Serializable but ArrayList is.
                intent.putExtra("fundslist", (Serializable) list);
                // Position 0 selects the only entry in the list.
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

    }

    /**
     * Requests one fund by id and parses its "fund" object. It fills the four header values, sets
     * the title to the fund name and lists the fund history. On failure only a toast is shown.
     */
    public void getHeadMoney(String beanId) {
        HttpUrlConnecttion.getFundInfo(beanId, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {

                String fund = JsonUtils.getJsonValue(json, "fund");
                usersFundBean = new Gson().fromJson(fund, UsersFundBean.class);
                // Values are shown as the bean returns them, with no rounding, unlike the other
                // money screens.
                tv_my_money.setText("$" + usersFundBean.getHoldWorth());
                // Appending "" passes a String whatever getHold returns. A bare int would select
                // setText(int), which looks up a string resource.
                tv_yest_content.setText(usersFundBean.getHold() + "");
                tv_chichang_content.setText("$" + usersFundBean.getEarn());
                tv_leiji_content.setText("$" + usersFundBean.getTotalEarn());
                // The title stays empty until this reply arrives, since initView sets no title
                // text here.
                tv_titile.setText(usersFundBean.getName());

                revienueRecodesAdapter = new RevienueRecodesAdapter(mContext, usersFundBean.getHistory());
                listview.setAdapter(revienueRecodesAdapter);


            }

            @Override
            public void onFail(String msg) {

                new doNetonFail(mContext, msg).showFailToast();
            }
        });
    }

}
