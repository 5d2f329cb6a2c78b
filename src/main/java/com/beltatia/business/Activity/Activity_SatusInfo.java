/*
 * Shows a list of transaction status messages and opens a detail screen for the one tapped.
 * onCreate builds the views, starts the message request and then attaches listeners. The request
 * callback parses the "messages" array and wraps it in a StatusAdapter. The item click handler
 * then reads each tapped message's small type to choose between two screens and the extra they
 * receive.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.StatusAdapter;
import com.beltatia.business.Bean.AllMessAgeBean;
import com.beltatia.business.Bean.ChangeBean;
import com.beltatia.business.Bean.HedgeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.xListView.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 交易状态
 */
public class Activity_SatusInfo extends Activity {
    private Context mContext;
    private XListView xl_infolistview;
    private RelativeLayout iv_back;
    private TextView tv_title;
    /**
     * Replaced by each successful load; a new adapter is built around the new list rather than
     * updating the old one.
     */
    private List<AllMessAgeBean> allMessAgeBeans;
    private StatusAdapter statusAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satusinfo);
        mContext = this;
        initView();
        fundmessage();
        setOnclicklistener();
    }

    private void initView() {
        xl_infolistview = (XListView) findViewById(R.id.xl_infolistview);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_titile);
        tv_title.setText("交易状态");
    }

    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-to-refresh and load-more are both off, so the list is filled only once, by the
        // fundmessage call in onCreate.
        xl_infolistview.setPullRefreshEnable(false);
        xl_infolistview.setPullLoadEnable(false);
        xl_infolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The item is read through the adapter the list view actually holds, not by
                    // indexing allMessAgeBeans with the raw position.
                    AllMessAgeBean bean = (AllMessAgeBean) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    // Small type "3" opens the record screen keyed by the order id; parseInt
                    // throws on a non-numeric orderkey, and the catch below then leaves the user
                    // on this screen.
                    if ("3".equals(bean.getSmalltype())) {
                        HedgeBean hedgebean=new HedgeBean();
                        hedgebean.setId(Integer.parseInt(bean.getOrderkey()));
                        // The "bean" extra holds only the id here, as the String Activity_Myrecords reads.
                        intent.putExtra("bean",String.valueOf(hedgebean.getId()));
                        intent.setClass(mContext, Activity_Myrecords.class);
                    } else {
                        ChangeBean changeBean = new ChangeBean();
                        changeBean.setFundsellorderid(bean.getOrderkey());
                        // Type "1" maps to buy and "2" to sell; any other type leaves the
                        // ChangeBean's type unset but still opens the detail screen with the order
                        // key.
                        if (TextUtils.equals(bean.getSmalltype(),"1")){
                            changeBean.setType("buy");
                        }
                        if (TextUtils.equals(bean.getSmalltype(),"2")){
                            changeBean.setType("sell");
                        }
                      intent.putExtra("bean", changeBean);
                        intent.setClass(mContext, Activity_Recoredetal.class);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void fundmessage() {
        // Asks for messages with argument "1"; the response's "messages" value is parsed into
        // AllMessAgeBean objects and shown in StatusAdapter's "status" mode, while a failure only
        // shows a toast.
        HttpUrlConnecttion.getMessages("1", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                String jsonStr = JsonUtils.getJsonValue(response, "messages");
                Gson gson = new Gson();
                allMessAgeBeans = gson.fromJson(jsonStr, new TypeToken<List<AllMessAgeBean>>() {
                }.getType());
                statusAdapter = new StatusAdapter(mContext, allMessAgeBeans, "status");
                xl_infolistview.setAdapter(statusAdapter);
            }

            @Override
            public void onFail(String message) {
                new doNetonFail(mContext, message).showFailToast();
            }
        });
    }

}
