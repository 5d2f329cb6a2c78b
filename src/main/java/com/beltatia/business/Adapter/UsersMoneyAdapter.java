/*
 * Drives an expandable list of UsersMoneyFundsBean holdings in which each fund is a group with
 * exactly one child row. getGroupView fills the name, holding worth and earnings and flips the
 * arrow with the expanded state; getChildView fills shares held and total earnings and wires the
 * records row to open Activity_Myrecords for that fund. Both kinds of view are recycled through
 * tagged holders, and getGroup and getChild return the same bean, so a group and its child
 * describe the same fund.
 */
package com.beltatia.business.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_Myrecords;
import com.beltatia.business.Bean.UsersMoneyFundsBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;

import java.util.List;

/**
 * 持有的基金: 每只基金一组，组行显示名称、持仓市值和持仓收益；
 * 展开后一行显示持有份额、累计收益，并可查看该基金的交易记录。
 */
public class UsersMoneyAdapter extends BaseExpandableListAdapter {
    private Activity mActivity;
    private LayoutInflater inflater;
    private List<UsersMoneyFundsBean> listBean;

    public UsersMoneyAdapter(Activity activity, List<UsersMoneyFundsBean> listBean) {
        this.mActivity = activity;
        this.listBean = listBean;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getGroupCount() {
        return listBean.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 每只基金只有一行明细
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listBean.get(groupPosition);
    }

    /**
     * childPosition is ignored: with one child per group, the child's data is the group's own
     * bean.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listBean.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * With one child per group, childPosition is always 0 here.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * False because group and child ids are plain positions that shift whenever listBean changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_users_money_group, null);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        UsersMoneyFundsBean bean = listBean.get(groupPosition);
        groupHolder.tv_fund_name.setText(bean.getName());
        // The dollar sign is prepended here, and the formatted worth and earnings follow it, e.g.
        // "$" plus the getNumberfordot3 result.
        groupHolder.tv_hold_worth.setText("$" + JavaUtils.getNumberfordot3(bean.getHoldWorth()));
        groupHolder.tv_earn.setText("$" + JavaUtils.getNumberfordot3(bean.getEarn()));
        // The arrow follows the expanded state; the list itself has no group indicator.
        if (isExpanded) {
            groupHolder.iv_expand.setBackgroundResource(R.drawable.ico_greyup);
        } else {
            groupHolder.iv_expand.setBackgroundResource(R.drawable.ico_greydown);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_users_money_child, null);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Final so the click listener below can capture this group's bean; the listener is
        // replaced on every bind, so a recycled child never opens the previous fund's records.
        final UsersMoneyFundsBean bean = listBean.get(groupPosition);
        childHolder.tv_hold.setText(bean.getHold() + "份");
        childHolder.tv_total_earn.setText("$" + JavaUtils.getNumberfordot3(bean.getTotalEarn()));
        // Activity_Myrecords reads the fund id as a String extra "bean".
        childHolder.ll_fund_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity is an Activity context, so startActivity needs no new-task flag.
                Intent intent = new Intent(mActivity, Activity_Myrecords.class);
                intent.putExtra("bean", bean.getId());
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Returning true lets the list dispatch clicks on the detail row, while the records row
     * handles its own click.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views, found once per inflated group view.
     */
    class GroupHolder {
        TextView tv_fund_name;
        TextView tv_hold_worth;//持仓市值
        TextView tv_earn;//持仓收益
        ImageView iv_expand;

        GroupHolder(View view) {
            tv_fund_name = (TextView) view.findViewById(R.id.tv_users_fund_name);
            tv_hold_worth = (TextView) view.findViewById(R.id.tv_users_hold_worth);
            tv_earn = (TextView) view.findViewById(R.id.tv_users_earn);
            iv_expand = (ImageView) view.findViewById(R.id.iv_users_expand);
        }
    }

    /**
     * Caches the child row's views, including the records row that receives the click listener.
     */
    class ChildHolder {
        TextView tv_hold;//持有份额
        TextView tv_total_earn;//累计收益
        LinearLayout ll_fund_records;

        ChildHolder(View view) {
            tv_hold = (TextView) view.findViewById(R.id.tv_users_hold);
            tv_total_earn = (TextView) view.findViewById(R.id.tv_users_total_earn);
            ll_fund_records = (LinearLayout) view.findViewById(R.id.ll_users_fund_records);
        }
    }
}
