package com.beltatia.business.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.FundManagersBean;
import com.beltatia.business.R;

import java.util.List;

/**
 * 基金经理下拉列表: 每行一个经理名字，当前选中的经理带对勾并高亮。
 */
public class PopupMangerListAdapter extends BaseAdapter {
    /**
     * Index into the managers list of the manager now shown. Activity_HedgeManger writes it when a
     * row is picked and reads it when a fund is opened.
     */
    public static int curentposition = 0;
    private Activity mActivity;
    private LayoutInflater inflater;
    private List<FundManagersBean> listBean;

    /**
     * A new list is shown from its first manager, so the selection starts again at 0.
     */
    public PopupMangerListAdapter(Activity activity, List<FundManagersBean> listBean) {
        this.mActivity = activity;
        this.listBean = listBean;
        inflater = LayoutInflater.from(activity);
        curentposition = 0;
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
            convertView = inflater.inflate(R.layout.popwind_itme, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the icon and the colour, so a recycled row never keeps the old tick.
        if (position == curentposition) {
            holder.cb_ischeck.setBackgroundResource(R.drawable.icp_choose);
            holder.tv_time.setTextColor(Color.parseColor("#A67D61"));
        } else {
            holder.cb_ischeck.setBackground(null);
            holder.tv_time.setTextColor(Color.parseColor("#000000"));
        }
        holder.tv_time.setText(listBean.get(position).getName());
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_time;
        public ImageView cb_ischeck;

        public ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            cb_ischeck = (ImageView) view.findViewById(R.id.cb_ischeck);
        }
    }
}
