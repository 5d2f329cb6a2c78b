/*
 * Renders message rows whose filling depends on the where string fixed at construction, so every
 * row of one adapter takes the same branch. In the status and addmoney modes a row shows the
 * title, the content with the words listed in leavemsg highlighted, and a day and a clock time
 * derived from the time string; addmoney also makes the detail text open Activity_MyNowMoney. The
 * system mode shows the content unstyled, and any other mode leaves the row as inflated, except
 * that search reveals an extra text view. A null list is treated as empty.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_MyNowMoney;
import com.beltatia.business.Bean.AllMessAgeBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;

import java.util.List;

public class StatusAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<AllMessAgeBean> listPont;
    private String where;

    public StatusAdapter(Context context, List<AllMessAgeBean> listPont, String where) {
        mContext = context;
        this.listPont = listPont;
        this.where = where;
        inflater = LayoutInflater.from(context);
    }

    public void updateListView(List<AllMessAgeBean> listPont) {
        this.listPont = listPont;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getView to bind one.
        return listPont == null ? 0 : listPont.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns Integer 0 rather than a bean; callers casting to
        // AllMessAgeBean must check for that.
        return listPont == null ? Integer.valueOf(0) : listPont.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.status_itme, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder); //缓存view
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (listPont != null) {
            if ("status".equals(where)) {
                holder.tv_info.setText(listPont.get(position).getTitle());
                String content = listPont.get(position).getContent();
                // leavemsg must be non-null: "a,b" splits into two highlight words, while a string
                // with no comma becomes a one-element array holding the whole string.
                String[] textcolor = new String[1];
                if (listPont.get(position).getLeavemsg().contains(",")) {
                    textcolor = listPont.get(position).getLeavemsg().split(",");
                } else {
                    textcolor[0] = listPont.get(position).getLeavemsg();
                }
                AndroidUtils.setTextColor(mContext, holder.tv_detile, content, textcolor, "#94BEEC");
                // The time text is parsed with the full yyyy-MM-dd HH:mm:ss pattern into a stamp,
                // then formatted twice, once as the day and once as the clock time.
                String time = JavaUtils.getStampFromTime(listPont.get(position).getTime(), "yyyy-MM-dd HH:mm:ss");
                holder.tv_day.setText(JavaUtils.getTimeWithStamp(time, "yy-MM-dd"));
                holder.tv_time.setText(JavaUtils.getTimeWithStamp(time, "HH:mm:ss"));


            } else if ("addmoney".equals(where)) {
                holder.tv_info.setText(listPont.get(position).getTitle());
                String content = listPont.get(position).getContent();
                String[] textcolor = new String[1];
                if (listPont.get(position).getLeavemsg().contains(",")) {
                    textcolor = listPont.get(position).getLeavemsg().split(",");
                } else {
                    textcolor[0] = listPont.get(position).getLeavemsg();
                }
                AndroidUtils.setTextColor(mContext, holder.tv_detile, content, textcolor, "#94BEEC");
                String time = JavaUtils.getStampFromTime(listPont.get(position).getTime(), "yyyy-MM-dd HH:mm:ss");
                holder.tv_day.setText(JavaUtils.getTimeWithStamp(time, "yy-MM-dd"));
                holder.tv_time.setText(JavaUtils.getTimeWithStamp(time, "HH:mm:ss"));
                // A new listener is attached on every bind in this mode; it ignores the row and
                // always opens the same activity.
                holder.tv_detile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, Activity_MyNowMoney.class);
                        mContext.startActivity(intent);
                    }
                });

            } else if ("system".equals(where)) {
                // No highlighting here; the content is set as plain text.
                holder.tv_info.setText(listPont.get(position).getTitle());
                String content = listPont.get(position).getContent();
                holder.tv_detile.setText(content);
                String time = JavaUtils.getStampFromTime(listPont.get(position).getTime(), "yyyy-MM-dd HH:mm:ss");
                holder.tv_day.setText(JavaUtils.getTimeWithStamp(time, "yy-MM-dd"));
                holder.tv_time.setText(JavaUtils.getTimeWithStamp(time, "HH:mm:ss"));
            }
        }
        return convertView;
    }


    class ViewHolder {
        TextView tv_day, tv_time, tv_info, tv_detile, tv_isshow;

        ViewHolder(View view) {
            tv_day = (TextView) view.findViewById(R.id.tv_day);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
            tv_detile = (TextView) view.findViewById(R.id.tv_detile);
            tv_isshow = (TextView) view.findViewById(R.id.tv_isshow);
            // The holder reads the outer adapter's where, so search mode shows tv_isshow in every
            // row; it is never hidden again, which holds because the mode cannot change.
            if ("search".equals(where)) {
                tv_isshow.setVisibility(View.VISIBLE);
            }
        }
    }
}
