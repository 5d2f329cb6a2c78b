/*
 * Binds a list of ManagerFundsBean funds to item_fund_nav_rose rows, showing each fund's name, net
 * value and percentage change, with the change's colour and arrow picked by its sign. getView
 * inflates a row and caches its views in a tagged ViewHolder only when no recycled view is given,
 * then refills every view for the current position. The constructor keeps the caller's list itself
 * rather than a copy, so later changes to it appear once notifyDataSetChanged is called.
 */
package com.beltatia.business.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.ManagerFundsBean;
import com.beltatia.business.R;

import java.util.List;

/**
 * 基金经理管理的基金: 名称、净值和涨幅。点击由Activity_HedgeManger的列表处理。
 */
public class HedgeMangerAdapter extends BaseAdapter {
    private Activity mActivity;
    private LayoutInflater inflater;
    private List<ManagerFundsBean> listBean;

    /**
     * The inflater is taken from the activity once here, so getView does not look it up for every
     * row.
     */
    public HedgeMangerAdapter(Activity activity, List<ManagerFundsBean> listBean) {
        this.mActivity = activity;
        this.listBean = listBean;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public Object getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the fund, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is stored as the view's tag so a recycled row skips the findViewById
            // lookups in the else branch.
            convertView = inflater.inflate(R.layout.item_fund_nav_rose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerFundsBean bean = listBean.get(position);
        holder.tv_fund_name.setText(bean.getName());
        holder.tv_fund_nav.setText(bean.getNav());
        // rose is expected to be the bare number, e.g. "1.25" shows as "1.25%"; it must not be
        // null, since contains is called on it below.
        holder.tv_fund_rose.setText(bean.getRose() + "%");
        // A "-" in the change means a loss: green with a down arrow, otherwise red with an up arrow.
        if (bean.getRose().contains("-")) {
            holder.tv_fund_rose.setTextColor(Color.parseColor("#417505"));
            holder.iv_fund_arrow.setBackgroundResource(R.drawable.ico_arrowdown_rose);
        } else {
            holder.tv_fund_rose.setTextColor(Color.parseColor("#982c3b"));
            holder.iv_fund_arrow.setBackgroundResource(R.drawable.ico_up_moeny);
        }
        return convertView;
    }

    /**
     * Holds the four views of one row, found once at inflation; the ids are the item_fund_nav_rose
     * ones that ReciviedAdapter also uses.
     */
    class ViewHolder {
        TextView tv_fund_name;//基金名称
        TextView tv_fund_nav;//净值
        TextView tv_fund_rose;//涨幅
        ImageView iv_fund_arrow;

        ViewHolder(View convertView) {
            tv_fund_name = (TextView) convertView.findViewById(R.id.tv_fund_name);
            tv_fund_nav = (TextView) convertView.findViewById(R.id.tv_fund_nav);
            tv_fund_rose = (TextView) convertView.findViewById(R.id.tv_fund_rose);
            iv_fund_arrow = (ImageView) convertView.findViewById(R.id.iv_fund_arrow);
        }
    }
}
