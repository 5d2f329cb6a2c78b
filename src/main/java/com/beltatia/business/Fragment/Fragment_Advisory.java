/*
 * Shows the news tab: a paged XListView of AdvisoryBean items, a header grid of chosen market
 * indices, and an unread-message badge. initData starts a hidden WebView on a local asset page.
 * When that page calls jsMethod, beanList is filled with every index. initData then fetches news
 * page 0 and registers the badge receiver. Each successful news load calls getGlobalIndex, which
 * asks the server which index positions the user picked and copies those beanList entries into the
 * grid. page is shared by refresh, load-more and the request callbacks, and the badge count is
 * read from the "numnew" key in the "MynewsConfig" preferences.
 */
package com.beltatia.business.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_Advisory;
import com.beltatia.business.Activity.Activity_CustomPoint;
import com.beltatia.business.Activity.Activity_NewsIndex;
import com.beltatia.business.Activity.Activity_Recived;
import com.beltatia.business.Adapter.AdvisoryAdapter;
import com.beltatia.business.Adapter.MarkAdapter;
import com.beltatia.business.Bean.AdvisoryBean;
import com.beltatia.business.Bean.PointBean;
import com.beltatia.business.Fragment.Base.BaseIndexFragment;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.ScrollerGridView;
import com.beltatia.business.xListView.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Advisory extends BaseIndexFragment {
    private XListView listview;
    private RelativeLayout rl_gold_custom;
    private RelativeLayout rl_goto_custom;
    private ScrollerGridView ll_mark_data;
    private View headView;
    private RelativeLayout iv_recive_msg;
    private TextView tv_titile;
    private TextView tv_newsnum;
    private RelativeLayout rl_news_show;
    /**
     * Zero-based page sent to getAdvisioryNews. Refresh and onUserVisible set it to 0, load-more
     * adds 1, and a failed load-more takes it back by 1.
     */
    private int page = 0;
    private AdvisoryAdapter adapter;
    /**
     * The adapter shows this accumulated list. newList holds only the most recently parsed page.
     */
    private List<AdvisoryBean> listCollectionList = new ArrayList<AdvisoryBean>();
    private List<AdvisoryBean> newList = new ArrayList<>();
    private MarkAdapter markAdapter;
    private SPStorage spStorage;
    /**
     * The indices shown in the grid, a subset of beanList kept in beanList order.
     */
    private List<PointBean> listPonint = new ArrayList<>();
    /**
     * Every index parsed from the WebView. Its position i is the one the server refers to with the
     * string "i".
     */
    private List<PointBean> beanList = new ArrayList<>();
    private Receiver1 mMessageReceiver1;
    public static final String MESSAGE_RECEIVED_ACTION1 = "MESSAGE_NEWS3";
    /**
     * Built in code and never added to the layout. It exists only to run the asset script, and
     * onDestroy destroys it.
     */
    private WebView webView = null;
    @Override
    public void initView(View rootview, Bundle savedInstanceState) {
        iv_recive_msg = (RelativeLayout) rootview.findViewById(R.id.iv_recive_msg);
        tv_titile = (TextView) rootview.findViewById(R.id.tv_titile);
        tv_titile.setText("资  讯");
        listview = (XListView) rootview.findViewById(R.id.listview);
        tv_newsnum = (TextView) rootview.findViewById(R.id.tv_newsnum);
        rl_news_show = (RelativeLayout) rootview.findViewById(R.id.rl_news_show);
        headView = mActivity.getLayoutInflater().inflate(R.layout.markt_fragment_headview, null);
        rl_gold_custom = (RelativeLayout) headView.findViewById(R.id.rl_gold_custom);
        rl_goto_custom = (RelativeLayout) headView.findViewById(R.id.rl_goto_custom);
        ll_mark_data = (ScrollerGridView) headView.findViewById(R.id.ll_mark_data);
        ll_mark_data.setSelector(new ColorDrawable(Color.TRANSPARENT));// 设置点下去的颜色为透明色
        listview.addHeaderView(headView);
        // getWebJsData and onDestroy use it with no null check, so it has to exist before either
        // of them runs.
        webView = new WebView(mActivity);
        setOnClickListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advisory;
    }

    @Override
    public void initData() {
        // onResume checks spStorage for null because it is only set here.
        spStorage = new SPStorage(mActivity);
        // The page load is asynchronous, so a news reply can arrive before jsMethod has filled
        // beanList. In that case getGlobalIndex builds an empty grid.
        getWebJsData();
        getListNews();
        registerMessageReceiver1();
    }

    private void setOnClickListener() {
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // With page at 0, onSuccess replaces the list instead of appending to it.
                page = 0;
                getListNews();
            }

            @Override
            public void onLoadMore() {
                page++;
                getListNews();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, Activity_Advisory.class);
                // parent.getAdapter() is the adapter the list really uses, so position, which
                // counts the header rows, is resolved there and not against listCollectionList.
                intent.putExtra("bean", (AdvisoryBean) parent.getAdapter().getItem(position));
                startActivity(intent);
            }
        });
        iv_recive_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Activity_NewsIndex.class);
                startActivity(intent);
            }
        });
        rl_gold_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Activity_CustomPoint.class);
                startActivity(intent);
            }
        });
        rl_goto_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Activity_Recived.class);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        markAdapter = null;
        // Undoes the registration made in registerMessageReceiver1.
        getActivity().unregisterReceiver(mMessageReceiver1);
        webView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is updated only when a user id is stored. The literal-first equals stays
        // correct when getUserId returns null.
        if (spStorage != null && !"".equals(spStorage.getUserId()) && spStorage.getUserId() != null) {
            SharedPreferences preferences = mActivity.getSharedPreferences("MynewsConfig", Context.MODE_PRIVATE);
            int num = preferences.getInt("numnew", 0);
            if (num>0){
                rl_news_show.setVisibility(View.VISIBLE);
                tv_newsnum.setText(""+num);
            }else{
                rl_news_show.setVisibility(View.GONE);
            }
        }
        // 自选指数保存后回到本页: 按新的位置重建指数表
        if (Activity_CustomPoint.isRefish) {
            // The flag is cleared first, so each save triggers just one rebuild.
            Activity_CustomPoint.isRefish = false;
            getGlobalIndex();
        }
    }

    public void getListNews() {
        HttpUrlConnecttion.getAdvisioryNews(page, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                String strJson = JsonUtils.getJsonValue(result, "news");

                // Page 0 replaces the data and later pages append to it. For example, refreshing
                // after three pages of 10 clears the 30 items and adds the new 10.
                if (listCollectionList != null && listCollectionList.size() > 0 && page == 0) {
                    listCollectionList.clear();
                }
                newList = new Gson().fromJson(strJson, new TypeToken<List<AdvisoryBean>>() {
                }.getType());
                listCollectionList.addAll(newList);
                // 10 is the expected page size, so a shorter page is taken as the last one. For
                // example, 7 items turn load-more off, while 10 items keep it on.
                if (newList.size() < 10) {   // 当请求的数据小于10条时，无法操作
                    listview.setPullRefreshEnable(true);
                    listview.setPullLoadEnable(false);
                } else {
                    listview.setPullRefreshEnable(true);
                    listview.setPullLoadEnable(true);
                }

                // The adapter is created once. After that it is given the same listCollectionList
                // reference.
                if (adapter == null) {
                    adapter = new AdvisoryAdapter(mActivity, listCollectionList);
                    listview.setAdapter(adapter);
                } else {
                    adapter.updatalistView(listCollectionList);
                }
                if (listview.ismPullRefreshing()) {
                    listview.stopRefresh();
                }
                // Only a load-more request, where page is above 0, has a footer to stop.
                if (page > 0) {
                    listview.stopLoadMore();
                }
                // Every successful news page, including each load-more, requests the index grid
                // again.
                getGlobalIndex();
            }

            @Override
            public void onFail(String message) {
                // The failed page is asked for again by the next load-more.
                if (page > 0) {
                    page--;
                    listview.stopLoadMore();
                }
                // Called on every failure, whether or not a refresh was running.
                listview.stopRefresh();
                new doNetonFail(mActivity, message).showFailToast();
            }
        });
    }

    public void getGlobalIndex() {
        HttpUrlConnecttion.getall(mActivity, spStorage.getUserId(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JavaUtils.outPrint("获取指数列表" + response.toString());
                try
                { // 根据返回码，判断是否解析成功
                    // Only a "success" code rebuilds the grid. Any other reply leaves the current
                    // grid unchanged.
                    if("success".equals(response.optString("code"))){
                        String jsonselect = response.optString("result");
                        // 全球指数
                        String[] selectPosition = jsonselect.split(",");
                        if (listPonint.size() > 0) {
                            listPonint.clear();
                        }
                        if (selectPosition != null && selectPosition.length > 0) {
                            // Looping over beanList on the outside keeps the grid in beanList
                            // order, not server order. With six beans, "5,0" gives [bean0, bean5].
                            // "0,0" adds bean0 twice. A position past the end of beanList, or one
                            // with spaces such as " 3", matches nothing.
                            for (int i = 0; i < beanList.size(); i++) {
                                for (int j = 0; j < selectPosition.length; j++) {
                                    if (selectPosition[j].equals("" + i)) {
                                        listPonint.add(beanList.get(i));
                                    }
                                }
                            }
                            if (markAdapter != null) {
                                markAdapter = null;
                            }
                            // A new adapter is built for each reply instead of updating the old
                            // one.
                            markAdapter = new MarkAdapter(mActivity, listPonint);
                            ll_mark_data.setAdapter(markAdapter);
                        }


                    }
                }catch (Exception e){
                    // Any exception is only printed, and the grid keeps its previous contents.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Applies the same badge logic as onResume but skips the user id check.
     */
    public class Receiver1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferences preferences = mActivity.getSharedPreferences("MynewsConfig", Context.MODE_PRIVATE);
            int num = preferences.getInt("numnew", 0);
            if (num>0){
                rl_news_show.setVisibility(View.VISIBLE);
                tv_newsnum.setText(""+num);
            }else{
                rl_news_show.setVisibility(View.GONE);
            }
        }
    }

    public void registerMessageReceiver1() {
        mMessageReceiver1 = new Receiver1();
        IntentFilter filter = new IntentFilter();
        // The priority matters only for ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION1);
        getActivity().registerReceiver(mMessageReceiver1, filter);
    }

    @Override
    public void onFirstUserVisible() {
        Log.e("onUserVisible: ", "onFirstUserVisible");
        // The first time the tab is seen, only the index grid is loaded. News comes from initData
        // and from later visibility changes.
        getGlobalIndex();


    }


    @Override
    public void onUserVisible() {
        Log.e("onUserVisible: ", "onUserVisible");
        // 回到本页从第一页重新加载, 不把当前页再追加一遍
        page = 0;
        getListNews();
    }

    @Override
    public void onUserInvisible() {

    }


    public void getWebJsData() {
        // JavaScript must be on for setValuesJson and the "stub" bridge to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/js.html");
        // "stub" is the name the page's script uses to reach LoadListener.
        webView.addJavascriptInterface(new LoadListener(), "stub");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from following any link.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs the page's setValuesJson function once the asset has finished loading.
                view.loadUrl("javascript:setValuesJson()");//默认调用
            }

        });
    }

    //js调用java方法，注意与js的方法一一对应
    final class LoadListener {

        /**
         * The annotation is what lets JavaScript call this method on newer Android versions. The
         * WebView calls it on its own bridge thread, not the main thread.
         */
        @JavascriptInterface
        public void jsMethod(String result) {
            try {
                // The input must be a JSON array of objects, each with name, newPrice and upDown.
                // A missing key throws JSONException, which is caught, leaving beanList holding
                // only the objects parsed before the failure, since the old entries were already
                // cleared.
                JSONArray myJsonArray = new JSONArray(result);
                if (beanList.size()>0){
                    beanList.clear();
                }
                for (int i = 0; i < myJsonArray.length(); i++) {
                    JSONObject myjObject = myJsonArray.getJSONObject(i);
                    String name = myjObject.getString("name");
                    String newPrice = myjObject.getString("newPrice");
                    String upDown = myjObject.getString("upDown");
                    PointBean pointBean = new PointBean();
                    pointBean.setName(name);
                    pointBean.setNewPrice(newPrice);
                    pointBean.setUpDown(upDown);
                    beanList.add(pointBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
