/*
 * Shows a paged ranking of funds in a pull-to-refresh list and lets the user change the ranking
 * order from a drop-down popup. onCreateView builds the views and popup, loads page 0, then sets
 * the listeners. getniujinx is the one fetch path, used by the first load, refresh, load-more and
 * a popup choice, and the page and order fields form its request. Each success appends the parsed
 * page to two parallel lists: one feeds the adapter and one is passed to the detail screen. Both
 * lists are cleared when a page-0 reply arrives, and tapping a row opens the detail activity with
 * the whole fund list and the tapped index.
 */
package com.beltatia.business.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Adapter.ListHedgeAdapter;
import com.beltatia.business.Adapter.PopupWindowAdapter;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.Bean.HedgeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.xListView.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Bull extends Fragment {
    private View                   rootView;
    private SPStorage              spStorage;
    private Activity               mActivity;
    private RelativeLayout         rl_gettime_money;
    private TextView               tv_get_money_type;
    private XListView              xlistview_data;
    /**
     * Last page parsed from the response; its size decides whether load-more stays enabled.
     */
    private List<HedgeBean>        newList;
    private ListView               popListView;
    /**
     * Zero-based page index sent with each request; refresh and a new order reset it to 0,
     * load-more advances it, and a failed load-more steps it back.
     */
    private int                    page                 = 0;
    /**
     * Adapter data, grown page by page; kept in the same order as headFundBeanList so one index
     * addresses the same fund in both lists.
     */
    private List<HedgeBean>        listCollectionList   = new ArrayList<>();
    private ListHedgeAdapter       listHedgeAdapter;
    private int                    defaultOrder         = 4;
    /**
     * The sort starts at 4. The popup maps list position p to order p + 1, so the initially
     * highlighted row defaultOrder - 1 = 3 matches order 4.
     */
    private int                    order                = defaultOrder;
    /**
     * The same funds parsed as HeadFundBean; sent whole to FundsDetailsActivity.
     */
    private List<HeadFundBean>     headFundBeanList     = new ArrayList<>();
    private PopupWindow            popupWindow;
    private PopupWindowAdapter     pwadapter;
    private ImageView              iv_arrow_where;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_paihang, null);
        mActivity = getActivity();
        spStorage = new SPStorage(mActivity);
        // initView must run first, because getniujinx and the listeners use the list view it
        // finds.
        initView();
        getniujinx();
        setOnclickListener();
        return rootView;
    }

    private void initView()
    {
        rl_gettime_money = (RelativeLayout) rootView.findViewById(R.id.rl_gettime_money);
        iv_arrow_where   = (ImageView) rootView.findViewById(R.id.iv_arrow_where);
        tv_get_money_type = (TextView) rootView.findViewById(R.id.tv_get_money_type);
        tv_get_money_type.setVisibility(View.VISIBLE);
        xlistview_data = (XListView) rootView.findViewById(R.id.xlistview_data);

        // The popup is built once here rather than on each tap, and it needs iv_arrow_where and
        // tv_get_money_type already found above.
        initPopWindow();
    }


    private void setOnclickListener()
    {
        xlistview_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity,FundsDetailsActivity.class);
                intent.putExtra("fundslist",(Serializable)headFundBeanList);
                // The row position is reduced by one to index the fund list, so list position 1
                // opens the fund at index 0.
                intent.putExtra("position",position-1);
                mActivity.startActivity(intent);
            }
        });

        xlistview_data.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh()
            {
                page = 0;
                // The reload waits 2000 ms before asking for page 0 again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        getniujinx();
                    }
                }, 2000);
            }
            @Override
            public void onLoadMore()
            {
                // Advanced before the call, since getniujinx reads page when it builds the
                // request.
                page++;
                getniujinx();

            }
        });

        rl_gettime_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouPopWindow();
            }
        });

    }


    public void  getniujinx()
    {
        // The order goes out as a string; for example, order 4 is sent as "4".
        HttpUrlConnecttion.getChoiceFundsRank(page,""+order, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                String strJson = JsonUtils.getJsonValue(response,"funds");
                // Clearing only on a page-0 reply makes refresh and a new order replace the rows,
                // while later pages append to them.
                if( listCollectionList != null && listCollectionList.size()>0 && page == 0 )
                {
                    listCollectionList.clear();
                    headFundBeanList.clear();
                }
                // The same JSON is parsed twice, into HedgeBean for display and HeadFundBean for
                // the detail screen, so both lists grow by the same count.
                newList = new Gson().fromJson(strJson,new TypeToken<List<HedgeBean>>(){}.getType());
                listCollectionList.addAll(newList);
                headFundBeanList.addAll(new Gson().fromJson(strJson,new TypeToken<List<HeadFundBean>>(){}.getType()));
                // A page of fewer than 10 rows is treated as the last one: with 7 rows load-more
                // is turned off, and with 10 it stays on.
                if(newList.size() < 10) {
                    xlistview_data.setPullRefreshEnable(true);
                    xlistview_data.setPullLoadEnable(false);

                } else {
                    xlistview_data.setPullRefreshEnable(true);
                    xlistview_data.setPullLoadEnable(true);
                }
                // The adapter is created on the first reply and only given the updated list after
                // that.
                if(listHedgeAdapter == null) {
                    listHedgeAdapter = new ListHedgeAdapter(mActivity,listCollectionList,uihandler);
                    xlistview_data.setAdapter(listHedgeAdapter); } else {
                    listHedgeAdapter.updateListview(listCollectionList); }
                if(xlistview_data.ismPullRefreshing()) {
                    xlistview_data.stopRefresh(); }
                // Only a load-more request (page above 0) has a loading state to stop.
                if(page > 0) {
                    xlistview_data.stopLoadMore(); }
            }

            @Override
            public void onFail(String message) {
                // The failed page is asked for again by the next load-more.
                if(page > 0) {
                    page--;
                    xlistview_data.stopLoadMore(); }
                // Called on every failure, so a pull-to-refresh does not stay in its refreshing
                // state.
                xlistview_data.stopRefresh();
                new doNetonFail(mActivity,message).showFailToast();
            }
        });
    }



    /**
     * Passed to ListHedgeAdapter; messages it receives get only the base Handler behaviour.
     */
    Handler uihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };




    private void initPopWindow()
    {
        // Called once from initView while popupWindow is still null, so the else branch builds the
        // popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        else{
            View view = LayoutInflater.from(mActivity).inflate(R.layout.popwind, null);
            popListView = (ListView) view.findViewById(R.id.ll_select_itme);
            popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOnDismissListener(new poponDismissListener());
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());                // 点其他地方消失
            popupWindow.setOutsideTouchable(true);                                  // 点外面消失
            pwadapter = new PopupWindowAdapter(mActivity);
            // Highlights the row for the starting order, using the same position-to-order rule as
            // the click handler below.
            pwadapter.currentposition = this.defaultOrder - 1;
            popListView.setAdapter(pwadapter);
            // 添加一个空的布局作为底部背景
            popListView.addFooterView(LayoutInflater.from(mActivity).inflate(R.layout.bottom_traslate_bg, null));
            iv_arrow_where.setBackgroundResource(R.drawable.ico_greyup);
            popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // 点底部的背景只关闭弹窗, 周期不变
                    if (position >= pwadapter.getCount()) {
                        popupWindow.dismiss();
                        return;
                    }
                    pwadapter.currentposition = position;
                    tv_get_money_type.setText(""+parent.getAdapter().getItem(position));
                    popupWindow.dismiss();
                    // For example, tapping the third row (position 2) requests order 3 from the
                    // first page.
                    order = position + 1;
                    page = 0;
                    getniujinx();
                } }); }   }

    private void shouPopWindow()
    {
        // Drops the popup below the type label with no offset.
        popupWindow.showAsDropDown(tv_get_money_type,0,0);
    }


    /**
     * Resets the arrow icon whenever the popup closes, including when it closes from an outside
     * tap.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener
    {
        @Override
        public void onDismiss()
        {
            iv_arrow_where.setBackgroundResource(R.drawable.ico_greydown);
        }
    }

}
