/*
 * Draws a short vertical progress list where each step text is bolded in full and paired with a
 * time taken from a parallel list at the same index. Only the first two positions get explicit
 * styling: the first gets drawimage[0], no top connector and the index_title1 color; the second
 * gets drawimage[1], no bottom connector and the theme_h color. updateListView replaces only the
 * step list, so the times list must still have at least as many entries as the new steps.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;

import java.util.List;

public class RecoderAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> listPont;
    private List<String>times;
    /**
     * Index 0 is the first step's icon and index 1 the second's.
     */
    private int[] drawimage = new int[]{R.drawable.ico_check,R.drawable.ico_suan};


    public RecoderAdapter(Context context,List<String> listPont,List<String>times){
        mContext = context;
        this.listPont = listPont;
        this.times = times;
        inflater = LayoutInflater.from(context);
    }

    public void updateListView(List<String> listPont){
        this.listPont = listPont;
        notifyDataSetChanged();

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.recode_itme, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder); //缓存view
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        String content = listPont.get(position);
        // Bold styling covers the whole string, from 0 to its length.
        AndroidUtils.setBlodTextColor(mContext,holder.tv_name,content,0,content.length());
        String time = times.get(position);
        // A time of exactly "0" hides the time view; any other string is shown, and visibility is
        // set both ways because views are recycled.
        if ("0".equals(time)){
            holder.tv_time.setVisibility(View.GONE);
        }else{
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(times.get(position));
        }

        if (position == 0){
            holder.iv_image.setImageResource(drawimage[0]);
            holder.icon_top_line.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.index_title1));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.index_title1));
        }

        // Bottom connector: with one step the only row hides it; with two steps row 0 shows it and
        // row 1 hides it again in the block below.
        if (listPont.size() == 1){
            holder.icon_bottom_line.setVisibility(View.INVISIBLE);
        }
        if (listPont.size() == 2){
            holder.icon_bottom_line.setVisibility(View.VISIBLE);
        }
        if (position == 1){
            holder.icon_bottom_line.setVisibility(View.INVISIBLE);
            holder.iv_image.setImageResource(drawimage[1]);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.theme_h));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.theme_h));
        }

        return convertView;
    }


    class ViewHolder{
        TextView tv_name,tv_time;
        ImageView iv_image;
        View icon_top_line,icon_bottom_line;

        ViewHolder(View view){
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            icon_top_line = (View) view.findViewById(R.id.icon_top_line);
            icon_bottom_line = (View) view.findViewById(R.id.icon_bottom_line);
        }
    }
}
