/*
 * Loads the user's fund ranking for one chosen order and shows it in a RecyclerView wrapped in a
 * pull-to-refresh frame. onCreateView builds the views and the popup picker, then starts an
 * automatic refresh whose callback issues the request. Each success replaces both bean lists and
 * hands them to the adapter. Picking a popup row changes the shared order field and requests
 * again, so every request reads order at the moment it is sent. The popup is built in initView
 * because the selector row assumes it already exists when it shows it.
 */
package com.beltatia.business.Fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.MineChangeAdapter;
import com.beltatia.business.Adapter.PopupWindowAdapter;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.Bean.HedgeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.PtrHTFrameLayout;
import com.beltatia.business.View.RecycleViewHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Mine_Change extends Fragment
{

    private View rootView;
    private RecyclerView rv_list;
    private ListView popListView;
    private RelativeLayout rl_gettime_money;
    private ImageView iv_arrow_where;
    private TextView tv_get_money_type;
    private PopupWindow popupWindow;
    private PopupWindowAdapter pwadapter;
    private MineChangeAdapter adapter;

    RecycleViewHeader header;
    private PtrHTFrameLayout ptr_rcv;
    /**
     * Initial value of order; the popup's first marked row, index 3, is derived from it.
     */
    private int defaultOrder = 4;
    private SPStorage spStorage;
    private Activity mActivity;
    private List<HeadFundBean> headFundBeanList=new ArrayList<>();
    /**
     * Replaced on each success, whereas headFundBeanList is one list that is cleared and refilled
     * in place.
     */
    private List<HedgeBean> listBean;

    private int order = defaultOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_mine_change, null);
        mActivity = getActivity();
        spStorage = new SPStorage(mActivity);

        initView();
        initData();

        return rootView;
    }

    private void initView()
    {
        adapter = new MineChangeAdapter(mActivity);
        ptr_rcv = (PtrHTFrameLayout) rootView.findViewById(R.id.ptr_rcv);

        rl_gettime_money = (RelativeLayout) rootView.findViewById(R.id.rl_gettime_money);
        iv_arrow_where = (ImageView) rootView.findViewById(R.id.iv_arrow_where);
        tv_get_money_type = (TextView) rootView.findViewById(R.id.tv_get_money_type);
        tv_get_money_type.setVisibility(View.VISIBLE);
        iv_arrow_where.setVisibility(View.VISIBLE);

        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_list.setAdapter(adapter);

        rl_gettime_money.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shouPopWindow();
            }
        });


        header = new RecycleViewHeader(mActivity);
        ptr_rcv.setLastUpdateTimeRelateObject(this);
        ptr_rcv.setHeaderView(header);
        // The header also receives the frame's pull-state callbacks, besides being its header
        // view.
        ptr_rcv.addPtrUIHandler(header);
        ptr_rcv.setPtrHandler(new PtrHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // Every load, including the first one started by autoRefresh, goes through this
                // callback.
                getMyFund();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Allows a pull only when the list content is scrolled to its top, so pulling
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Runs last because the popup setup uses iv_arrow_where, found above.
        initPopWindow();

    }

    void initData()
    {
        // Starts the header animation and fires onRefreshBegin, which sends the first request with
        // order 4.
        ptr_rcv.autoRefresh();
    }

    private void getMyFund()
    {
        // order is 1-based: the popup's 0-based row plus one, and defaultOrder (4) until a row is
        // picked.
        HttpUrlConnecttion.getMyFundsRank("" + order, new OkHttpUtil.OnNetWorkSuccess()
        {
            @Override
            public void onSuccess(String response)
            {
                // Both bean lists are parsed from the same funds JSON, so they hold one entry per
                // fund in the same order.
                String strJson = JsonUtils.getJsonValue(response, "funds");
                listBean = new Gson().fromJson(strJson, new TypeToken<List<HedgeBean>>(){}.getType());
                headFundBeanList.clear();
                headFundBeanList.addAll(new Gson().fromJson(strJson, new TypeToken<List<HeadFundBean>>(){}.getType()));
                // The pull header is released here and in onFail.
                ptr_rcv.refreshComplete();
                // The adapter receives both lists together; notifyDataSetChanged then redraws
                // every row.
                adapter.setListBean(listBean,headFundBeanList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message)
            {
                ptr_rcv.refreshComplete();
                new doNetonFail(mActivity, message).showFailToast();
            }
        });
    }

    private void initPopWindow()
    {
        // Called once from initView while popupWindow is still null, so the else branch builds the
        // popup there.
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
        else
        {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.popwind, null);
            popListView = (ListView) view.findViewById(R.id.ll_select_itme);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOnDismissListener(new poponDismissListener());
            // Focus, a background drawable and outside touch together let a touch outside the
            // content or the back key dismiss the popup.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            pwadapter = new PopupWindowAdapter(mActivity);
            pwadapter.currentposition = defaultOrder - 1;
            popListView.setAdapter(pwadapter);

            popListView.addFooterView(LayoutInflater.from(mActivity).inflate(R.layout.bottom_traslate_bg, null));
            // The up arrow is set once here while building; poponDismissListener switches it to
            // the down arrow on each dismissal.
            iv_arrow_where.setBackgroundResource(R.drawable.ico_greyup);
            popListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // 点底部的背景只关闭弹窗, 周期不变
                    if (position >= pwadapter.getCount())
                    {
                        popupWindow.dismiss();
                        return;
                    }
                    pwadapter.currentposition = position;
                    tv_get_money_type.setText("" + parent.getAdapter().getItem(position));
                    popupWindow.dismiss();
                    // getMyFund reads this field, so it must be set before the call below; picking
                    // row 2 sends order 3.
                    order = position + 1;
                    getMyFund();

                }
            });

        }
    }


    private void shouPopWindow()
    {

        // Drops the already built popup directly under the type label with zero offset; the popup
        // is never rebuilt here.
        popupWindow.showAsDropDown(tv_get_money_type, 0, 0);
    }



    /**
     * Turns the arrow back down whenever the popup closes, whether by a row pick, the footer or an
     * outside touch.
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
