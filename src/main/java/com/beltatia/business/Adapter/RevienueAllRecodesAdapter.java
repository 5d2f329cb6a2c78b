/*
 * Lists change records, one row each, showing the record date, message, fund name and a status
 * label on alternating white and light grey backgrounds. The list is held by reference and there
 * is no update method, so changes to it appear only after notifyDataSetChanged.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltatia.business.Bean.ChangeBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;

import java.util.List;

public class RevienueAllRecodesAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<ChangeBean> listChangeBean;

    public RevienueAllRecodesAdapter(Context context, List<ChangeBean> listBean) {
        mContext = context;
        listChangeBean = listBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listChangeBean.size();
    }

    @Override
    public Object getItem(int postion) {
        return listChangeBean.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.all_recodes_itme, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder); //缓存view
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setBackgroundColor(Color.WHITE);
        // Appending "000" scales the addtime value by 1000 as text, e.g. 123 becomes 123000,
        // before it is formatted as yy/MM/dd.
        String time = JavaUtils.getTimeFromStamp(listChangeBean.get(position).getAddtime() + "000", "yy/MM/dd");
        holder.tv_time.setText(time);
        holder.tv_stauts.setText(listChangeBean.get(position).getMsg());
        holder.tv_name.setText(listChangeBean.get(position).getFundname());

        String status = listChangeBean.get(position).getStatus();
        // Status codes "1" and "5" show confirming, "2" done and "3" cancelled; any other value,
        // null included, falls through to the failed label.
        if ("1".equals(status) || "5".equals(status)) {
            holder.tv_status1.setText("确认中");
        } else if ("2".equals(status)) {
            holder.tv_status1.setText("  完成");
        } else if ("3".equals(status)) {
            holder.tv_status1.setText("  取消");
        } else {
            holder.tv_status1.setText("  失败");
        }

        // Odd positions get #f2f2f2 and even ones white; this is set on every bind so a recycled
        // row does not keep another row's shade.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }


        return convertView;
    }

    class ViewHolder {
        TextView tv_time, tv_stauts, tv_name,tv_status1;

        public ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_stauts = (TextView) view.findViewById(R.id.tv_stauts);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_status1 = (TextView) view.findViewById(R.id.tv_status1);
        }
    }
}
