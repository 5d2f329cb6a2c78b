/*
 * Lists investment history entries. Each row shows a HistoryBean's time, message and amount, with
 * rows supplied through setListBean.
 */
package com.beltatia.business.Adapter.FixedIncomeFund;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltatia.business.Adapter.Base.BaseSimpleRecycleAdapter;
import com.beltatia.business.Bean.FixedIncomeFund.HistoryBean;
import com.beltatia.business.R;

/**
 * 投资详情的清算明细: 时间、说明和金额。
 */
public class InvestmentItemAdapter extends BaseSimpleRecycleAdapter<HistoryBean> {

    public InvestmentItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it here.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_investment_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        HistoryBean bean = listBean.get(position);
        // All three are shown as the server sends them.
        myHolder.tv_history_time.setText(bean.getTime());
        myHolder.tv_history_msg.setText(bean.getMsg());
        // For example, a money value of "12.5" is shown as "$12.5".
        myHolder.tv_history_money.setText("$" + bean.getMoney());
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_history_time;
        TextView tv_history_msg;
        TextView tv_history_money;

        public MyHolder(View itemView) {
            super(itemView);
            tv_history_time = (TextView) itemView.findViewById(R.id.tv_history_time);
            tv_history_msg = (TextView) itemView.findViewById(R.id.tv_history_msg);
            tv_history_money = (TextView) itemView.findViewById(R.id.tv_history_money);
        }
    }
}
