/*
 * Fund manager screen for the fund id passed as the fundid extra: it loads that fund's managers,
 * shows the first manager's name, start time and description in a list header, and lists that
 * manager's funds below. Tapping the header's row opens a full-screen dropdown of all managers.
 * Picking one swaps the header text and the fund list, and records the pick in the static
 * PopupMangerListAdapter.curentposition. Tapping a fund opens FundsDetailsActivity with the fund's
 * index and the fund list of the manager at that static index.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Adapter.HedgeMangerAdapter;
import com.beltatia.business.Adapter.PopupMangerListAdapter;
import com.beltatia.business.Bean.FundInfo.FundManagersBean;
import com.beltatia.business.Bean.MangerBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Activity_HedgeManger extends Activity
{
    private Activity mActivity;
    private View headview;
    private RelativeLayout iv_back;
    private TextView tv_titile;
    private ListView ll_mangerList;
    private ListView popListView;

    private PopupWindow popupWindow;
    private PopupMangerListAdapter pwadapter;
    private HedgeMangerAdapter hedgemanger;
    //顶部
    private TextView tv_index_name;
    private TextView tv_startime;
    private TextView tv_content;
    private RelativeLayout rl_show;
    private RelativeLayout ll_showhead;
    /**
     * Overwritten in onCreate with the fundid extra, which gives 0 when the extra is missing, so
     * the default of 1 is never sent.
     */
    private int fundId = 1;  //私募基金ID

    private List<MangerBean> listMangerBean = new ArrayList<>();
    private List<MangerBean> listManginfo = new ArrayList<>();
    private List<FundManagersBean> listBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hedgemanger);
        mActivity = this;
        // Inflated before initView, which looks up the header's views and adds the header to the
        // list.
        headview = getLayoutInflater().inflate(R.layout.head_manger_titile, null);
        //获取传递过来的参数
        fundId = getIntent().getIntExtra("fundid", 0);
        initView();
        initDate();
        setOnclicklistener();
    }

    private void initView()
    {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile.setText("基金经理");

        rl_show = (RelativeLayout) headview.findViewById(R.id.rl_show);
        ll_showhead = (RelativeLayout) headview.findViewById(R.id.ll_showhead);
        tv_index_name = (TextView) headview.findViewById(R.id.tv_index_name);
        tv_startime = (TextView) headview.findViewById(R.id.tv_startime);
        tv_content = (TextView) headview.findViewById(R.id.tv_content);

        ll_mangerList = (ListView) findViewById(R.id.ll_mangerList);
        // The header takes list position 0, so fund rows start at position 1. It is no item, so
        // tapping it opens no fund.
        ll_mangerList.addHeaderView(headview, null, false);

    }

    private void initDate()
    {
        HttpUrlConnecttion.getFundManagers(fundId + "", new OkHttpUtil.OnNetWorkSuccess()
        {
            @Override
            public void onSuccess(String response)
            {
                // The managers field is parsed into FundManagersBean objects. When none come back,
                // the header and list stay empty and the popup adapter is not built.
                String jsonStr = JsonUtils.getJsonValue(response, "managers");
                Gson gson = new Gson();
                listBean = gson.fromJson(jsonStr, new TypeToken<List<FundManagersBean>>()
                {
                }.getType());
                // 没有基金经理时不展示
                if (listBean == null || listBean.isEmpty())
                {
                    return;
                }
                pwadapter = new PopupMangerListAdapter(mActivity, listBean);
                //展示默认第一个
                hedgemanger = new HedgeMangerAdapter(mActivity, listBean.get(0).getFunds());
                ll_mangerList.setAdapter(hedgemanger);
               //设置名字
                tv_index_name.setText(listBean.get(0).getName());
                //设置内容
                tv_content.setText(listBean.get(0).getContent());
                //设置开始时间
                tv_startime.setText(listBean.get(0).getIntime());

            }

            @Override
            public void onFail(String response)
            {
                new doNetonFail(mActivity, response).showFailToast();
            }
        });
    }

    private void setOnclicklistener()
    {
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        //触发点击事件，出现popuwindow
        rl_show.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shouPopWindow();
            }
        });

        //基金经理经理列表，点击时都每个基金经理做事件响应
        ll_mangerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(mActivity, FundsDetailsActivity.class);
                // Subtracts 1 because the header holds position 0; for example, tapping the first
                // fund row gives position 1 and sends index 0.
                intent.putExtra("position", position-1);
                 //使用popuwindow当前选中的基金经理
                intent.putExtra("fundslist", (Serializable) listBean.get(PopupMangerListAdapter.curentposition).getFunds());
                mActivity.startActivity(intent);

            }
        });
    }


    /**
     * 出现下拉栏目
     */
    private void shouPopWindow()
    {
        // Works as a toggle: a showing popup is dismissed, otherwise a new popup and list view are
        // built each time.
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
        else
        {
            //设置布局文件
            View view = LayoutInflater.from(mActivity).inflate(R.layout.popwind, null);
            popListView = (ListView) view.findViewById(R.id.ll_select_itme);
            //为弹出框指定宽度和高度
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            // Dismissing restores the window alpha to fully opaque through backgroundAlpha.
            popupWindow.setOnDismissListener(new poponDismissListener());
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //点击外部关闭
            popupWindow.setOutsideTouchable(true);
            popListView.setAdapter(pwadapter);
            // The footer adds one row after the managers, so its position equals listBean.size();
            // the click handler treats that position as a close-only tap.
            popListView.addFooterView(LayoutInflater.from(mActivity).inflate(R.layout.bottom_traslate_bg, null));
            popupWindow.showAsDropDown(ll_showhead, 0, 0);
            /**
             * 设置OnItemClickListener
             */
            popListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // 点底部的背景只关闭弹窗, 经理不变 (经理没有取到时也是)
                    if (listBean == null || position >= listBean.size())
                    {
                        popupWindow.dismiss();
                        return;
                    }
                    //当前选中position
                    PopupMangerListAdapter.curentposition = position;

                    //根据点击设配置对应的经理和基金
                    hedgemanger = new HedgeMangerAdapter(mActivity, listBean.get(position).getFunds());
                    ll_mangerList.setAdapter(hedgemanger);
                    //设置名字
                    tv_index_name.setText(listBean.get(position).getName());
                    //设置内容
                    tv_content.setText(listBean.get(position).getContent());
                    //设置开始时间
                    tv_startime.setText(listBean.get(position).getIntime());
                    //关闭
                    popupWindow.dismiss();

                }
            });

        }


    }

    /**
     * 后台透明
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // The window's layout parameters are read, changed and set back, since changing the
        // returned object alone does not apply it to the window.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * An inner class, so it can call backgroundAlpha on the enclosing activity when the popup
     * closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener
    {
        @Override
        public void onDismiss()
        {
            backgroundAlpha(1f);
        }
    }
}
