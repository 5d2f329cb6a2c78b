/*
 * Shows the user's full transaction list from the server in a pull-to-refresh list, and opens a
 * detail screen for buy and sell entries. onCreate binds the views, starts the first fetch and
 * then wires the listeners. getallInfo serves both the first load and every pull-to-refresh. Each
 * successful reply replaces the list and builds a new adapter. Load-more is switched off, so the
 * list shows only what one request returns.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.RevienueAllRecodesAdapter;
import com.beltatia.business.Bean.ChangeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.xListView.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Activity_MyAllrecords extends Activity {

    /**
     * Rebuilt on every successful fetch instead of being updated in place.
     */
    private RevienueAllRecodesAdapter revienueRecodesAdapter;
    private XListView listview;
    /**
     * Starts empty, then is overwritten by each parsed reply, so it holds only the latest server
     * result.
     */
    private List<ChangeBean> listChangeBean = new ArrayList<>();
    private Activity mActivity;
    private SPStorage spStorage;

    /**
     * 返回布局
     */
    private RelativeLayout iv_back;
    /**
     * 标题 还有 显示的类型
     */
    private TextView tv_titile, tv_right;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myllrecords);

        mActivity = this;
        spStorage = new SPStorage(mActivity);

        initView();
        initDate();
        setOnclicklistener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_titile.setText("交易记录汇总");
        listview = (XListView) findViewById(R.id.listview);
    }

    private void initDate() {
        getallInfo();
    }

    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With load-more disabled, the empty onLoadMore below is not expected to be triggered by
        // paging.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reruns the same request as the first load, which replaces the
                // whole list.
                getallInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });

        /**
         * item 点击事件
         */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is read from the adapter the list reports, so it belongs to the row
                // that was tapped in the latest reply.
                ChangeBean changeBean = (ChangeBean) parent.getAdapter().getItem(position);

                Intent intent = new Intent(mActivity, Activity_Recoredetal.class);
                intent.putExtra("bean", changeBean);
                // Only entries whose type is exactly "buy" or "sell" open the detail screen, and
                // other taps do nothing. Calling equals on the literal means a null type simply
                // fails the test.
                if ("buy".equals(changeBean.getType()) || "sell".equals(changeBean.getType())) {
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Fetches the transactions and parses the "transactions" array with Gson into ChangeBean
     * objects, then installs a new adapter. On success during a pull it shows a toast and ends the
     * refresh animation. On failure it stops the refresh and shows the failure toast.
     */
    public void getallInfo() {
        HttpUrlConnecttion.getTransactions(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String json) {

                //获取数组的交易记录数组
                String transactions = JsonUtils.getJsonValue(json, "transactions");
                // A TypeToken is needed because a plain List class cannot carry the ChangeBean
                // element type to Gson.
                listChangeBean = new Gson().fromJson(transactions, new TypeToken<List<ChangeBean>>() {
                }.getType());

                revienueRecodesAdapter = new RevienueAllRecodesAdapter(mActivity, listChangeBean);
                listview.setAdapter(revienueRecodesAdapter);

                // The success toast appears only when this reply answers a pull gesture, so the
                // automatic first load shows none.
                if (listview.ismPullRefreshing()) {
                    AndroidUtils.showBottomToast(mActivity, "刷新成功");
                    listview.stopRefresh();
                }
            }

            @Override
            public void onFail(String msg) {
                // Called whether or not a pull is in progress, so a failed first load also reaches
                // stopRefresh.
                listview.stopRefresh();
                new doNetonFail(mActivity, msg).showFailToast();
            }
        });
    }

}
