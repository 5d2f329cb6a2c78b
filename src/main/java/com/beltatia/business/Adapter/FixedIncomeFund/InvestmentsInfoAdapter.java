/*
 * Lists the user's investments. Each row shows the product title, a label mapped from the status
 * code, the amount and the end date. Tapping a row passes that investment's id to the OnClick set
 * through setOnClick.
 */
package com.beltatia.business.Adapter.FixedIncomeFund;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.Base.BaseSimpleRecycleAdapter;
import com.beltatia.business.Bean.FixedIncomeFund.InvestmentInfos;
import com.beltatia.business.R;

/**
 * 我的余额宝投资列表: 产品名、状态、金额和到期日。点击一行把订单id交给OnClick。
 */
public class InvestmentsInfoAdapter extends BaseSimpleRecycleAdapter<InvestmentInfos> {
    OnClick onClick;

    public InvestmentsInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_investments_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Declared final so the click listener can capture the bean shown in this row.
        final InvestmentInfos bean = listBean.get(position);
        myHolder.tv_investment_title.setText(bean.getTitle());
        // For example, "calling" shows 赎回中, and a null or unknown code shows 已结束.
        myHolder.tv_investment_status.setText(getStatusText(bean.getStatus()));
        myHolder.tv_investment_money.setText("$" + bean.getMoney());
        myHolder.tv_investment_enddate.setText("到期日 " + bean.getEnddate());
        // A new listener is set on each bind, so a recycled row always reports the bean it
        // currently shows.
        myHolder.ll_investment_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is passed rather than the position, so the caller does not need the list
                // to look the order up.
                onClick.OnClick(bean.getId());
            }
        });
    }

    /**
     * wait: bought, not yet earning; normal: earning (can be redeemed early); calling: early
     * redemption in progress. Any other status is a closed investment.
     */
    private String getStatusText(String status) {
        // The comparison is called on the literal, so a null status does not throw and falls
        // through to 已结束.
        if ("wait".equals(status)) {
            return "待起息";
        } else if ("normal".equals(status)) {
            return "收益中";
        } else if ("calling".equals(status)) {
            return "赎回中";
        } else {
            return "已结束";
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_investment_item;
        TextView tv_investment_title;
        TextView tv_investment_status;
        TextView tv_investment_money;
        TextView tv_investment_enddate;

        public MyHolder(View itemView) {
            super(itemView);
            ll_investment_item = (LinearLayout) itemView.findViewById(R.id.ll_investment_item);
            tv_investment_title = (TextView) itemView.findViewById(R.id.tv_investment_title);
            tv_investment_status = (TextView) itemView.findViewById(R.id.tv_investment_status);
            tv_investment_money = (TextView) itemView.findViewById(R.id.tv_investment_money);
            tv_investment_enddate = (TextView) itemView.findViewById(R.id.tv_investment_enddate);
        }
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        /**
         * @param id 订单id
         */
        void OnClick(String id);
    }
}
