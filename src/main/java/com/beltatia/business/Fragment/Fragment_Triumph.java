/*
 * Shows a paged fund ranking in an XListView, with a popup that picks the order sent to the
 * server. Each request reads the shared page field: a page-0 success clears the accumulated lists,
 * later pages append, and a page of under 10 rows turns load-more off. Order changes and list
 * resets go through uihandler messages, which zero the page, drop the adapter and reload; the same
 * handler is passed to ListHedgeAdapter. Tapping a row opens the details activity with the whole
 * parallel HeadFundBean list and the tapped index.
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
import android.view.WindowManager;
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
import com.beltatia.business.xListView.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Triumph extends Fragment
{

    private View rootView;
    private XListView xlistview_data;
    private ListHedgeAdapter listHedgeAdapter;
    /**
     * Zero-based page index shared by every request: load-more adds one, refresh paths set it to
     * 0, and a failed load-more takes one back.
     */
    private int page = 0;
    private Activity mActivity;
    /**
     * All rows loaded so far across pages; the adapter is built on this list.
     */
    private List<HedgeBean> listCollectionList = new ArrayList<HedgeBean>();
    private List<HedgeBean> newList = new ArrayList<>();
    private TextView tv_line;
    private RelativeLayout rl_gettime_money;
    private ImageView iv_arrow_where;
    private ListView popListView;
    private TextView tv_get_money_type;
    private PopupWindowAdapter pwadapter;
    private PopupWindow popupWindow;
    private int defaultOrder = 4;
    /**
     * Parsed from the same JSON as listCollectionList and cleared and appended with it, so the two
     * keep the same length and order.
     */
    private List<HeadFundBean> headFundBeanList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_paihang, null);
        mActivity = getActivity();
        initView();
        setOnclickListener();
        // The first request uses defaultOrder (4) as the order. This matches the popup's initial
        // currentposition of 3.
        getRankList("" + defaultOrder);
        return rootView;
    }

    private void initView()
    {
        rl_gettime_money = (RelativeLayout) rootView.findViewById(R.id.rl_gettime_money);
        iv_arrow_where = (ImageView) rootView.findViewById(R.id.iv_arrow_where);
        tv_line = (TextView) rootView.findViewById(R.id.tv_line);
        tv_get_money_type = (TextView) rootView.findViewById(R.id.tv_get_money_type);
        tv_get_money_type.setVisibility(View.VISIBLE);
        iv_arrow_where.setVisibility(View.VISIBLE);
        xlistview_data = (XListView) rootView.findViewById(R.id.xlistview_data);
        initPopWindow();
    }

    private void setOnclickListener()
    {

        xlistview_data.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent=new Intent(mActivity, FundsDetailsActivity.class);
                intent.putExtra("fundslist", (Serializable)headFundBeanList);
                // The index sent is position - 1, so a tap at position 1 opens entry 0 of the
                // passed list.
                intent.putExtra("position",position-1);
                mActivity.startActivity(intent);
            }
        });

        xlistview_data.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting page first makes the delayed request's success clear the old rows; the
                // adapter is kept and updated in place.
                page = 0;
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        // Fires 2000 ms after the pull, using the row the popup marks;
                        // currentposition 3 gives order "4".
                        getRankList("" + (pwadapter.currentposition + 1));
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore()
            {
                // Bumped before the request reads it, so going from page 0 to 1 asks for the
                // second page.
                page++;
                getRankList("" + (pwadapter.currentposition + 1));
            }
        });

        rl_gettime_money.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shouPopWindow();
            }
        });
    }


    private void shouPopWindow()
    {

        // Anchored under tv_line rather than under the type label.
        popupWindow.showAsDropDown(tv_line, 0, 0);
    }

    /**
     * Built without a Looper, so it handles messages on the thread that creates the fragment, the
     * main thread, in a later loop pass after the sender returns.
     */
    Handler uihandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // initPopWindow sends this while building the popup.
                case 1:
                    iv_arrow_where.setBackgroundResource(R.drawable.ico_greyup);
                    break;
                case 2:
                    page = 0;
                    // Dropping the adapter makes the next success create a new one and set it on
                    // the list instead of updating the old one.
                    listHedgeAdapter = null;
                    // Always order 1, whatever row the popup marks.
                    getRankList("1");
                    break;
                // Sent after a popup row is picked; reloads page 0 with the newly marked order.
                case 3:
                    page = 0;
                    listHedgeAdapter = null;
                    getRankList("" + (pwadapter.currentposition + 1));
                    break;
                default:
                    break;
            }
        }
    };


    private void initPopWindow()
    {
        Message message = Message.obtain();
        // Called once from initView while popupWindow is null, so only the else branch runs there
        // and the message is sent only from it.
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
        else
        {
            message.what = 1;
            // The arrow change is queued on uihandler, so it runs after initView finishes rather
            // than at once.
            uihandler.sendMessage(message);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.popwind, null);
            popListView = (ListView) view.findViewById(R.id.ll_select_itme);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOnDismissListener(new poponDismissListener());
            // Focus, a background drawable and outside touch together let a touch outside the
            // content or the back key close the popup.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            pwadapter = new PopupWindowAdapter(mActivity);
            popListView.setAdapter(pwadapter);
            // 0-based row 3 corresponds to order defaultOrder (4).
            pwadapter.currentposition = defaultOrder - 1;

            popListView.addFooterView(LayoutInflater.from(mActivity).inflate(R.layout.bottom_traslate_bg, null));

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
                    // The reload goes through message 3, which also resets page and the adapter
                    // before requesting.
                    Message msg = Message.obtain();
                    msg.what = 3;
                    uihandler.sendMessage(msg);

                }
            });

        }
    }

    /**
     * On every close it sets the window alpha to 1f, fully opaque, and turns the arrow down.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener
    {
        @Override
        public void onDismiss()
        {
            backgroundAlpha(1f);
            iv_arrow_where.setBackgroundResource(R.drawable.ico_greydown);
        }
    }

    /**
     * Drops the adapter and reloads the first page with the default order.
     */
    public void refresh()
    {
        listHedgeAdapter = null;
        page = 0;
        // Uses defaultOrder, order 4, even if the popup marks another row.
        getRankList("" + defaultOrder);
    }


    public void backgroundAlpha(float bgAlpha)
    {
        // Alpha runs from 0, transparent, to 1, opaque; the attributes are read, changed and
        // written back so the change takes effect.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Requests the current page for the given order string; page is read when the request is
     * built, so callers set it first.
     */
    public void getRankList(String order)
    {
        HttpUrlConnecttion.getFundsRank(page, order, new OkHttpUtil.OnNetWorkSuccess()
        {
            @Override
            public void onSuccess(String response)
            {
                String strJson = JsonUtils.getJsonValue(response, "funds");
                // Only a page-0 success clears: after a refresh the old rows go and the new first
                // page replaces them, while load-more pages append.
                if (listCollectionList != null && listCollectionList.size() > 0 && page == 0)
                {
                    listCollectionList.clear();
                    headFundBeanList.clear();
                }
                newList = new Gson().fromJson(strJson, new TypeToken<List<HedgeBean>>() {}.getType());
                listCollectionList.addAll(newList);
                headFundBeanList.addAll(new Gson().fromJson(strJson, new TypeToken<List<HeadFundBean>>() {}.getType()));
                // A short page is taken as the last: 7 rows turns load-more off, 10 keeps it on;
                // pull-refresh stays on either way.
                if (newList.size() < 10)
                {
                    xlistview_data.setPullRefreshEnable(true);
                    xlistview_data.setPullLoadEnable(false);
                } else
                {
                    xlistview_data.setPullRefreshEnable(true);
                    xlistview_data.setPullLoadEnable(true);
                }

                if (listHedgeAdapter == null)
                {
                    listHedgeAdapter = new ListHedgeAdapter(mActivity, listCollectionList, uihandler);
                    xlistview_data.setAdapter(listHedgeAdapter);
                } else
                {
                    listHedgeAdapter.updateListview(listCollectionList);
                }

                // The header is stopped only if a pull is running, and the footer only for pages
                // after the first.
                if (xlistview_data.ismPullRefreshing())
                {
                    xlistview_data.stopRefresh();
                }
                if (page > 0)
                {
                    xlistview_data.stopLoadMore();
                }
            }

            @Override
            public void onFail(String message)
            {
                // The failed page is asked for again by the next load-more.
                if (page > 0)
                {
                    page--;
                    xlistview_data.stopLoadMore();
                }
                // Runs on every failure, including a failed page-0 request.
                xlistview_data.stopRefresh();
                new doNetonFail(mActivity, message).showFailToast();
            }
        });
    }


    @Override
    public void onPause()
    {
        super.onPause();
    }

}
