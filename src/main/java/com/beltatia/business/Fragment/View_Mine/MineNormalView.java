/*
 * Inflates the body of the 我的 page and exposes its controls as public fields, each found once in
 * the constructor. The class sets no text and no listeners itself, and leaves both to its owner.
 */
package com.beltatia.business.Fragment.View_Mine;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.R;
import com.beltatia.business.View.CustomExpandableListView;

/**
 * "我的"页的主体内容: 总资产、充值/提现、各入口行和持有基金列表。
 * Fragment_Mine把rootView加到自己的布局里，并直接使用这些控件。
 */
public class MineNormalView {
    public View rootView;

    public TextView tv_money;
    public TextView tv_recharge_money;
    public TextView tv_reciver_money;

    public RelativeLayout rr_goto_InvestmentInfo;
    public RelativeLayout rr_goto1;
    public RelativeLayout rr_goto2;
    public RelativeLayout rr_goto3;
    public RelativeLayout rr_goto4;

    public TextView tv_InvestmentInfo;
    public TextView tv_myshouyi;
    public TextView tv_nowmoney;
    public TextView tv_myjiaoyi;

    /**
     * The fund list uses the project's CustomExpandableListView, so this cast must match the view
     * type declared in the layout.
     */
    public CustomExpandableListView customexpandablelistview;

    public MineNormalView(Activity mActivity) {
        // The view is inflated with no parent, so the root's layout width and height from the XML
        // are not applied; the container that later adds rootView decides them. Every lookup below
        // depends on ids present in view_mine_normal.
        rootView = View.inflate(mActivity, R.layout.view_mine_normal, null);
        tv_money = (TextView) rootView.findViewById(R.id.tv_money);
        tv_recharge_money = (TextView) rootView.findViewById(R.id.tv_recharge_money);
        tv_reciver_money = (TextView) rootView.findViewById(R.id.tv_reciver_money);
        rr_goto_InvestmentInfo = (RelativeLayout) rootView.findViewById(R.id.rr_goto_InvestmentInfo);
        rr_goto1 = (RelativeLayout) rootView.findViewById(R.id.rr_goto1);
        rr_goto2 = (RelativeLayout) rootView.findViewById(R.id.rr_goto2);
        rr_goto3 = (RelativeLayout) rootView.findViewById(R.id.rr_goto3);
        rr_goto4 = (RelativeLayout) rootView.findViewById(R.id.rr_goto4);
        tv_InvestmentInfo = (TextView) rootView.findViewById(R.id.tv_InvestmentInfo);
        tv_myshouyi = (TextView) rootView.findViewById(R.id.tv_myshouyi);
        tv_nowmoney = (TextView) rootView.findViewById(R.id.tv_nowmoney);
        tv_myjiaoyi = (TextView) rootView.findViewById(R.id.tv_myjiaoyi);
        customexpandablelistview = (CustomExpandableListView) rootView.findViewById(R.id.customexpandablelistview);
    }
}
