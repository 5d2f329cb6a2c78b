/*
 * Shows MoneyTeachInMenue requests in item_money_teacher rows: a fixed prefix followed by leavemsg
 * as the name line, and a status line chosen by smalltype. getView reuses recycled rows through a
 * tagged ViewHolder and rewrites both text views on every call, so no text from an earlier item is
 * left behind. getItem returns the bean itself, which gives a click handler its smalltype.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltatia.business.Bean.MoneyTeachInMenue;
import com.beltatia.business.R;

import java.util.List;

/**
 * 理财师消息列表: 理财师名字和请求状态。getItem返回MoneyTeachInMenue，
 * Activity_MoneyTeacher点击smalltype为"1"的行时弹出同意/拒绝框。
 */
public class MonentyAdapterInfo extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<MoneyTeachInMenue> listBean;

    public MonentyAdapterInfo(Context context, List<MoneyTeachInMenue> listBean) {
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
        // The position doubles as the id, so ids do not survive reordering of listBean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_money_teacher, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoneyTeachInMenue bean = listBean.get(position);
        // The name shown comes from leavemsg; a null leavemsg appears as the text "null" after the
        // prefix, because string concatenation turns null into that word.
        holder.tv_teacher_name.setText("理财师 " + bean.getLeavemsg());
        // Only smalltype "1" is a request still waiting for the user's answer.
        if ("1".equals(bean.getSmalltype())) {
            holder.tv_teacher_msg.setText("请求成为你的理财师，点击处理");
        } else {
            holder.tv_teacher_msg.setText("请求已处理");
        }
        return convertView;
    }

    /**
     * Caches the two text views of one row so a recycled row needs no new lookups.
     */
    class ViewHolder {
        TextView tv_teacher_name;
        TextView tv_teacher_msg;

        ViewHolder(View convertView) {
            tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
            tv_teacher_msg = (TextView) convertView.findViewById(R.id.tv_teacher_msg);
        }
    }
}
