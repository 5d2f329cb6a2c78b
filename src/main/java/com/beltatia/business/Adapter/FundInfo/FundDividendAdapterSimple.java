/*
 * Lists a fund's dividend records, one FundDividendBean per row, showing the date, the amount per
 * share and the annualised rate. The context and listBean come from BaseSimpleRecycleAdapter, and
 * this class only inflates and binds rows.
 */
package com.beltatia.business.Adapter.FundInfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltatia.business.Adapter.Base.BaseSimpleRecycleAdapter;
import com.beltatia.business.Bean.FundInfo.FundDividendBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;

public class FundDividendAdapterSimple extends BaseSimpleRecycleAdapter<FundDividendBean>{
    public FundDividendAdapterSimple(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fund_dividend,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder=(MyHolder) holder;
        FundDividendBean bean=listBean.get(position);
        myHolder.tv_time.setText(bean.getDate());
        // The amount string is shown unchanged, between a dollar sign and a per-share suffix.
        myHolder.tv_value.setText("$"+bean.getValue()+"/份");
        // rate is a fraction string scaled by 100 before formatting. For example, "0.035" becomes
        // 3.5, which is formatted by getNumberfordot2 and shown after the annualised prefix with a
        // trailing "%".
        myHolder.tv_rate.setText("年化"+ JavaUtils.getNumberfordot2(Double.parseDouble(bean.getRate())*100)+"%");

    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView tv_time;
        TextView tv_value;
        TextView tv_rate;
        public MyHolder(View itemView) {
            super(itemView);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_value=(TextView)itemView.findViewById(R.id.tv_value);
            tv_rate=(TextView)itemView.findViewById(R.id.tv_rate);
        }
    }

}
