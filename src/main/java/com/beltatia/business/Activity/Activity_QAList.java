/*
 * Lists frequently asked questions in an expandable list fetched from the server, with only one
 * group open at a time. It also offers a button that opens customer chat and a button that dials
 * the support number after a two-tap confirmation. onCreate binds the views, requests the
 * questions through HttpUrlConnecttion.getQuestions and then wires the clicks. The success
 * callback fills listBeans and installs AppParentAdapter, and onGroupExpand reads listBeans to
 * collapse the other groups. mTellTime carries state between taps of the dial button.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.AppParentAdapter;
import com.beltatia.business.App;
import com.beltatia.business.Bean.QusestionListBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Qiyu.QiyuActivity;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 常见问题
 */
public class Activity_QAList extends Activity implements ExpandableListView.OnGroupExpandListener, AppParentAdapter.OnChildTreeViewClickListener{
    private RelativeLayout iv_back;
    private ImageView iv_customer,im_tell_us;
    private TextView tv_titile;

    private ExpandableListView customexpandablelistview;
    /**
     * Null until the question request succeeds; it is assigned only in the success callback.
     */
    private List<QusestionListBean> listBeans;
    private AppParentAdapter appParentAdapter;

    private Context mContext;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_qalist);
        initView();
        getList();
        setOnclickListener();
    }


    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile.setText("常见问题");
        iv_customer = (ImageView)findViewById(R.id.iv_customer);
        im_tell_us = (ImageView)findViewById(R.id.im_tell_us);
        customexpandablelistview = (ExpandableListView)findViewById(R.id.customexpandablelistview);
        // The activity itself listens for group expansion so that onGroupExpand can keep a single
        // group open.
        customexpandablelistview.setOnGroupExpandListener(this);
    }

    private void setOnclickListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        iv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, QiyuActivity.class));
            }
        });
        im_tell_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-tap confirmation: a tap more than 3000 ms after the last prompt shows a
                // toast and records the time, and a tap within 3000 ms opens the dialer. Example:
                // a prompt at t=10000 followed by a tap at t=11500 gives a difference of 1500, so
                // it dials. A tap at t=14000 gives 4000, so it prompts again. mTellTime is not
                // updated when dialing.
                if (System.currentTimeMillis() - mTellTime > 3000) {
                    AndroidUtils.showBottomToast(mContext,"再按一次拨打电话");
                    mTellTime = System.currentTimeMillis();
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // starts the call, so no call permission is involved.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+App.tellPhone));
                    mContext.startActivity(intent);
                }
            }
        });
    }


    public  void getList(){
        HttpUrlConnecttion.getQuestions(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                // The "questions" field is pulled out as a JSON string. Gson then needs a
                // TypeToken to produce a List of beans, because the generic element type is erased
                // at runtime.
                String questionsStr = JsonUtils.getJsonValue(result, "questions");
                Gson gson = new Gson();
                Type type = new TypeToken<List<QusestionListBean>>() { }.getType();
                listBeans = gson.fromJson(questionsStr, type);
                // The adapter is installed only when there is at least one question, so an empty
                // list leaves the list view without an adapter.
                if (listBeans.size()>0){
                    appParentAdapter = new AppParentAdapter(mContext, listBeans);
                    customexpandablelistview.setAdapter(appParentAdapter);
                }
            }

            @Override
            public void onFail(String result) {
                new doNetonFail(mContext,result).showFailToast();
            }
        });
    }

    /**
     * 一个列表展开的时候,其他列表关闭
     */
    public void onGroupExpand(int groupPosition) {
        // The loop bound is the size of listBeans, which matches the group count because the
        // adapter was built from that same list. Every group except the one just expanded is
        // collapsed.
        for (int i = 0; i < listBeans.size(); i++) {
            if (i != groupPosition) {
                customexpandablelistview.collapseGroup(i);
            }
        }
    }

    /**
     * Child-click callback from AppParentAdapter; tapping a child does nothing on this screen.
     */
    public void onClickPosition(int parentPosition, int groupPosition, int childPosition) {

    }

    /**
     * Time of the last dial prompt in milliseconds. Starting at 0 makes the first tap always
     * prompt, since the current time is far more than 3000 ms from 0.
     */
    long mTellTime =0L;
}
