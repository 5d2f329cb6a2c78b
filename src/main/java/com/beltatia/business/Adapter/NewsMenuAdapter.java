/*
 * Shows a fixed menu of five message categories, each with an icon and a title taken from two
 * parallel arrays. listPont, when non-empty, supplies the latest message time and text for the row
 * at the same index. flag replaces the text of the fourth row with a fixed prompt.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.Bean.AllMessAgeBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;

import java.util.List;

public class NewsMenuAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * imges and menue are read at the same index, so both must keep the same length and order;
     * getCount uses imges.
     */
    private int[] imges = new int[]{R.drawable.ico_jiaoyi, R.drawable.chongzhi, R.drawable.licais, R.drawable.ico_kefu, R.drawable.ico_xitong};
    private String[] menue = new String[]{"交易状态", "充值提现", "您的理财师", "客服记录", "系统消息"};
    private LayoutInflater inflater;

    private List<AllMessAgeBean> listPont;
    private boolean flag = false;

    public NewsMenuAdapter(Context context, List<AllMessAgeBean> listPont) {
        this.mContext = context;
        this.listPont = listPont;
        inflater = LayoutInflater.from(context);
    }

    public void updateListView(List<AllMessAgeBean> listPont, boolean flag) {
        this.listPont = listPont;
        this.flag = flag;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the icon count, five, whatever listPont holds.
        return imges.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the drawable resource id of the row's icon.
        return imges[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_menu_itme, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(menue[position]);
        holder.iv_image.setBackgroundResource(imges[position]);

        if (null != listPont) {
            // A non-empty listPont is read at the row's own index, so it is expected to hold one
            // entry per menu row, in menu order.
            if (listPont.size() > 0) {
                // 时间戳以秒为单位，补齐为毫秒
                if (!TextUtils.isEmpty(listPont.get(position).getAddtime())) {
                    holder.tv_time.setText(JavaUtils.getTimeFromStamp(listPont.get(position).getAddtime() + "000", "yyyy/MM/dd"));
                }
                holder.tv_noty.setText(listPont.get(position).getContent());
            }

        }
        if (flag) {
            // Applied after the list text, so with flag set row 3 shows this prompt instead.
            if (position == 3) {
                holder.tv_noty.setText("点此联系客服");
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_noty;
        ImageView iv_image;

        ViewHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_noty = (TextView) convertView.findViewById(R.id.tv_noty);
            iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        }


    }

}
