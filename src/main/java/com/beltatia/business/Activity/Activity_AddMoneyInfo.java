/*
 * Shows the deposit and withdrawal messages in a list. onCreate finds the views, sends the request
 * for message type "2" and attaches the back button. The list adapter is created only when the
 * server's reply arrives, so the list stays empty until then.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.StatusAdapter;
import com.beltatia.business.Bean.AllMessAgeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 充值提现消息. Tapping a message's text opens the current money screen (StatusAdapter "addmoney").
 */
public class Activity_AddMoneyInfo extends Activity {
    private Context mContext;
    private RelativeLayout iv_back;
    private TextView tv_title;
    private ListView ll_listinfo;
    private List<AllMessAgeBean> allMessAgeBeans;
    private StatusAdapter statusAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoneyinfo);
        mContext = this;
        initView();
        // The request is asynchronous, so the listener below is attached before any data arrives.
        fundmessage();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_titile);
        tv_title.setText("充值提现");
        ll_listinfo = (ListView) findViewById(R.id.ll_listinfo);
    }

    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void fundmessage() {
        HttpUrlConnecttion.getMessages("2", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                // Only the reply's "messages" field is taken, as JSON text, before parsing.
                String message = JsonUtils.getJsonValue(result, "messages");
                // A TypeToken is needed because a plain List.class would lose the element type and
                // Gson would not build AllMessAgeBean objects.
                allMessAgeBeans = new Gson().fromJson(message, new TypeToken<List<AllMessAgeBean>>() {
                }.getType());
                // Each reply builds a new adapter. The "addmoney" mode decides what tapping a
                // message's text opens in StatusAdapter.
                statusAdapter = new StatusAdapter(mContext, allMessAgeBeans, "addmoney");
                ll_listinfo.setAdapter(statusAdapter);
            }

            @Override
            public void onFail(String errString) {
                // On failure only a toast appears, and the list keeps whatever it showed before.
                new doNetonFail(mContext, errString).showFailToast();
            }
        });
    }
}
