/*
 * Lists notice strings, one per row. When built with type "color", rows from index 2 on pass a
 * fixed phrase and a color to AndroidUtils for highlighting. Other rows, and adapters of any other
 * type, show the plain text.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;

import java.util.List;

public class NotyAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> listPont;
    /**
     * Empty by default, so the two-argument constructor gives plain rows.
     */
    private String type = "";

    public NotyAdapter(Context context, List<String> listPont) {
        this.mContext = context;
        this.listPont = listPont;
        inflater = LayoutInflater.from(context);
    }

    public NotyAdapter(Context context, List<String> listPont, String type) {
        this.mContext = context;
        this.listPont = listPont;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself and redraws all rows.
     */
    public void updateListView(List<String> listPont) {
        this.listPont = listPont;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listPont.size();
    }

    @Override
    public Object getItem(int position) {
        return listPont.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.noty_itme, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if ("color".equals(type)) {
            // 从第三条起高亮提示语
            if (position > 1) {
                // With four notices, rows 0 and 1 are plain, row 2 goes through setTextColor1 with
                // one phrase, and row 3 through setTextColor with another, both in #A67D61.
                if (position == 2) {
                    AndroidUtils.setTextColor1(mContext, holder.tv_noty_info, listPont.get(position), new String[]{"请使用储蓄卡或借记卡。"}, "#A67D61");
                } else {
                    AndroidUtils.setTextColor(mContext, holder.tv_noty_info, listPont.get(position), new String[]{"牛交所不承担责任，因此产生的费用由您承担。"}, "#A67D61");
                }

            } else {
                // Rows 0 and 1 stay plain even in color mode.
                holder.tv_noty_info.setText(listPont.get(position));
            }
        } else {
            holder.tv_noty_info.setText(listPont.get(position));
        }

        return convertView;
    }


    /**
     * Holds the single text view of a noty_itme row.
     */
    class ViewHolder {
        TextView tv_noty_info;

        ViewHolder(View convertView) {
            tv_noty_info = (TextView) convertView.findViewById(R.id.tv_noty_info);
        }
    }

}
