/*
 * Message centre menu. The list first shows an adapter with null data. The messages reply then
 * fills it with five entries, one per key "1" to "5", and a missing key yields an empty
 * AllMessAgeBean, so the built list always holds five beans. Tapping a row opens a screen chosen
 * by its position. Row 3 starts QiyuActivity on its own, and row 2 also passes its message bean.
 * backgroundAlpha sets window transparency, and poponDismissListener sets it back to fully opaque
 * when a popup closes.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.NewsMenuAdapter;
import com.beltatia.business.Bean.AllMessAgeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Qiyu.QiyuActivity;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_NewsIndex extends Activity {
    private Context mContext;


    private ListView ll_listremune;

    /**
     * 返回布局
     */
    private RelativeLayout iv_back;
    private NewsMenuAdapter newsMenuAdapter;
    /**
     * Filled in key order, so index i holds message key "i+1". The click handler relies on this
     * when it reads index 2.
     */
    private List<AllMessAgeBean> newsStatusInfoList;
    private TextView tv_title;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsindex);

        mContext = this;

        initView();
        initData();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_titile);
        tv_title.setText("消  息");
        ll_listremune = (ListView) findViewById(R.id.ll_listremune);

        // Starting with null data lets the menu be attached before the reply. updateListView fills
        // it later.
        newsMenuAdapter = new NewsMenuAdapter(mContext, null);
        ll_listremune.setAdapter(newsMenuAdapter);
    }

    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_listremune.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Each position maps to a fixed screen, so the menu order must match the adapter's
                // row order.
                switch (position) {
                    case 0:
                        intent.setClass(mContext, Activity_SatusInfo.class);
                        break;
                    case 1:
                        intent.setClass(mContext, Activity_AddMoneyInfo.class);
                        break;
                    case 2:
                        // Before a reply arrives the list is empty, and get(2) throws. The catch
                        // keeps the intent, whose target class is already set, so the screen still
                        // opens, only without the bean.
                        try {
                            intent.setClass(mContext, Activity_MoneyTeacher.class);
                            // Index 2 is message key "3" in the reply.
                            intent.putExtra("bean", newsStatusInfoList.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 3:
                        // This row starts its own intent and returns, so the shared startActivity
                        // below is skipped.
                        startActivity(new Intent(mContext, QiyuActivity.class));
                        return;
                    case 4:
                        intent.setClass(mContext, Activity_Systeminfo.class);
                        break;
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 加载消息列表
     */
    public void initData() {

        // Recreated before each request so a reply never appends to old entries.
        newsStatusInfoList = new ArrayList<>();

        HttpUrlConnecttion.getMessagesList(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {

                String jsonValue = JsonUtils.getJsonValue(json, "messages");
                // Keys "1" to "5" are read one by one. If the reply holds only "1" and "4", rows
                // for keys 2, 3 and 5 get blank beans, and the list still has five entries.
                for (int i = 1; i <= 5; i++) {
                    String js = JsonUtils.getJsonValue(jsonValue, i + "");
                    AllMessAgeBean bean = null;
                    if (TextUtils.isEmpty(js)) {
                        bean = new AllMessAgeBean();
                    } else {
                        bean = new Gson().fromJson(js, AllMessAgeBean.class);
                    }
                    newsStatusInfoList.add(bean);

                }
                // The whole five-entry list is handed to the adapter in one call after the loop.
                newsMenuAdapter.updateListView(newsStatusInfoList, true);

            }

            @Override
            public void onFail(String msg) {
                new doNetonFail(mContext, msg).showFailToast();
            }
        });

    }

    /**
     * 弹窗关闭时恢复背景透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // 1f makes the window fully opaque again.
            backgroundAlpha(1f);
        }
    }

}
