/*
 * Supplies seven fixed return-period labels for a popup list, marking the row at currentposition
 * with a marker icon and accent text and drawing every other row plain in black. A second,
 * independent selection record, a list of positions changed through addSelected, removeSelected
 * and removeselected and read by isItemSelected, is kept alongside it, but getView does not
 * consult it.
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

import com.beltatia.business.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {
    /**
     * Read on every bind, so after changing it the list must be redrawn for the marker to move; 0
     * makes the first label the default choice.
     */
    public int currentposition = 0;
    private String[] timeType = new String[]{"周收益", "月收益", "半年收益", "年收益", "本年度收益", "3年年化收益", "5年年化收益"};
    private Context mContext;
    private LayoutInflater inflater;
    private List<Integer> seleteds;
    public PopupWindowAdapter(Context context){
        mContext = context;
        inflater = LayoutInflater.from(context);
        seleteds = new ArrayList<Integer>();
    }

    public void addSelected(int position){
        seleteds.add(position);
    }
    /**
     * Taking an Integer makes remove act on the value, not the index: with [3, 0], removing 3
     * drops the element 3 and leaves [0]. Only the first of duplicate entries is removed.
     */
    public void removeSelected(Integer position){
        if(seleteds.contains(position)){
            seleteds.remove(position);
        }
    }

    public void removeselected(){
        seleteds.clear();
    }

    public boolean isItemSelected(int position){
        return seleteds.contains(position);
    }


    @Override
    public int getCount() {
        return timeType.length;
    }

    @Override
    public Object getItem(int position) {
        return timeType[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.popwind_itme, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder); //缓存view
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0){
            holder.tv_time.setTextColor(Color.parseColor("#000000"));
        }

        // Icon and color are set in both branches so a recycled row does not keep the marker of
        // the row it last showed.
        if (position == currentposition){
            holder.cb_ischeck.setBackgroundResource(R.drawable.icp_choose);
            holder.tv_time.setTextColor(Color.parseColor("#A67D61"));
        }else{
            holder.cb_ischeck.setBackground(null);
            holder.tv_time.setTextColor(Color.parseColor("#000000"));
        }
        holder.tv_time.setText(timeType[position]);

        return convertView;
    }

    public static class ViewHolder{
        public TextView tv_time;
        public ImageView cb_ischeck;


        public ViewHolder(View view){
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            cb_ischeck = (ImageView) view.findViewById(R.id.cb_ischeck);
        }
    }
}
