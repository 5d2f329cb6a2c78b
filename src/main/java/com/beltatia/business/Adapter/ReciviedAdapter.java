/*
 * Lists HedgeBean funds in item_fund_nav_rose rows with name, unit value and percentage change,
 * marking a loss or gain by text colour and arrow. getView inflates a row and tags a ViewHolder
 * only when no recycled view is given, and refills all four views for every position, so recycled
 * rows carry nothing over. It shares the layout and view ids of HedgeMangerAdapter and differs in
 * the bean type and its value getter.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.Bean.HedgeBean;
import com.beltatia.business.R;

import java.util.List;

/**
 * 我的自选基金: 名称、单位净值和涨幅。Activity_Recived已去掉缺少这三项的基金。
 */
public class ReciviedAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<HedgeBean> listBean;

    /**
     * The caller's list is kept rather than copied, so changes to it show after
     * notifyDataSetChanged.
     */
    public ReciviedAdapter(Context context, List<HedgeBean> listBean) {
        this.mContext = context;
        this.listBean = listBean;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fund_nav_rose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HedgeBean bean = listBean.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_value.setText(bean.getValue());
        // rose is the bare number, e.g. "2.10" shows as "2.10%"; it must not be null, because
        // contains is called on it next.
        holder.tv_rose.setText(bean.getRose() + "%");
        // A "-" in the change means a loss: green with a down arrow, otherwise red with an up arrow.
        if (bean.getRose().contains("-")) {
            holder.tv_rose.setTextColor(Color.parseColor("#417505"));
            holder.iv_arrow.setBackgroundResource(R.drawable.ico_arrowdown_rose);
        } else {
            holder.tv_rose.setTextColor(Color.parseColor("#982c3b"));
            holder.iv_arrow.setBackgroundResource(R.drawable.ico_up_moeny);
        }
        return convertView;
    }

    /**
     * The field names differ from the layout ids: tv_value reads tv_fund_nav, and tv_name, tv_rose
     * and iv_arrow read the matching tv_fund_ and iv_fund_ ids.
     */
    class ViewHolder {
        TextView tv_name;//基金名称
        TextView tv_value;//单位净值
        TextView tv_rose;//涨幅
        ImageView iv_arrow;

        ViewHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_fund_name);
            tv_value = (TextView) convertView.findViewById(R.id.tv_fund_nav);
            tv_rose = (TextView) convertView.findViewById(R.id.tv_fund_rose);
            iv_arrow = (ImageView) convertView.findViewById(R.id.iv_fund_arrow);
        }
    }
}
