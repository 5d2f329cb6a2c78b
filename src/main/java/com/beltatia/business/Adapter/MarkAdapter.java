/*
 * Shows a list of PointBean quotes, one row each with name, latest price and percentage change,
 * and reuses row views through a tagged ViewHolder. The caller can swap in a new list with
 * updateListView, which refreshes the whole list.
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

import com.beltatia.business.Bean.PointBean;
import com.beltatia.business.R;

import java.util.List;

public class MarkAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<PointBean> listPont;

    public MarkAdapter(Context context, List<PointBean> listPont) {
        this.mContext = context;
        this.listPont = listPont;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list itself rather than a copy and redraws all rows.
     */
    public void updateListView(List<PointBean> listPont) {
        this.listPont = listPont;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fails if the adapter was built or updated with a null list.
        return listPont.size();
    }

    @Override
    public Object getItem(int position) {
        return listPont.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is kept in the view's tag so a reused row
            // skips the lookups.
            convertView = inflater.inflate(R.layout.mark_itme, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the texts, icon and color of whatever row this view last showed.
        if (null != listPont.get(position)) {
            holder.tv_titile1.setText(listPont.get(position).getName());
            holder.tv_center1.setText(listPont.get(position).getNewPrice());
            // The change text only gets a percent sign appended; no sign or rounding is added
            // here.
            holder.tv_bottom1.setText(listPont.get(position).getUpDown() + "%");
            // A change containing a minus sign switches the row to the down icon and green price
            // text; for example, "-0.80" shows as "-0.80%". Other rows get the up icon and red
            // text, since a row view may be reused. getUpDown must not be null here.
            if (listPont.get(position).getUpDown().contains("-")) {
                holder.iv_down_up.setBackgroundResource(R.drawable.ico_down_money);
                holder.tv_center1.setTextColor(Color.parseColor("#417505"));
            } else {
                holder.iv_down_up.setBackgroundResource(R.drawable.ico_up_moeny);
                holder.tv_center1.setTextColor(Color.parseColor("#982c3b"));
            }
        }
        // tv_line is visible only for the last row, at position getCount() - 1.
        if (position == getCount() - 1) {
            holder.tv_line.setVisibility(View.VISIBLE);
        } else {
            holder.tv_line.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the five child views of one mark_itme row.
     */
    class ViewHolder {
        TextView tv_titile1;
        TextView tv_center1;
        TextView tv_bottom1;
        TextView tv_line;
        ImageView iv_down_up;

        ViewHolder(View convertView) {
            tv_titile1 = (TextView) convertView.findViewById(R.id.tv_titile1);
            tv_center1 = (TextView) convertView.findViewById(R.id.tv_center1);
            tv_bottom1 = (TextView) convertView.findViewById(R.id.tv_bottom1);
            tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            iv_down_up = (ImageView) convertView.findViewById(R.id.iv_down_up);
        }
    }

}
