/*
 * Lists fund performance figures, one FundPerformanceBean per row, with a name and a numeric value
 * shown as a percent. The value's sign picks the text colour. Rows come from
 * item_fund_performance, and setBeanList refills the owned list in place.
 */
package com.beltatia.business.Adapter.FundInfo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.FundPerformanceBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JavaUtils;

import java.util.ArrayList;
import java.util.List;

public class FundPerformanceAdapter extends RecyclerView.Adapter{
    Activity mActivity;
    List<FundPerformanceBean> beanList;
    public FundPerformanceAdapter(Activity mActivity){
        this.mActivity=mActivity;
        beanList=new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_fund_performance,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder=(MyHolder)holder;
        // Each bind reads beanList.get(position) again for the name, the text and the colour.
        myHolder.tv_name.setText(beanList.get(position).getName());
        // The formatted text gets a "%" suffix with no scaling.
        myHolder.tv_value.setText(JavaUtils.getNumberfordot2(beanList.get(position).getValue())+"%");
        // Zero and above use fund_Positive and anything below zero uses fund_negative, so 0.0
        // shows in the positive colour.
        myHolder.tv_value.setTextColor(mActivity.getResources().getColor(beanList.get(position).getValue()>=0?R.color.fund_Positive:R.color.fund_negative));
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }
    class MyHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        TextView tv_value;
        public MyHolder(View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            // The value view is found by the id tv_rate in item_fund_performance.
            tv_value=(TextView)itemView.findViewById(R.id.tv_rate);
        }
    }

    public List<FundPerformanceBean> getBeanList() {
        return beanList;
    }

    /**
     * Copies into the owned list without notifying the RecyclerView; passing getBeanList() itself
     * empties it, since clear runs first.
     */
    public void setBeanList(List<FundPerformanceBean> beanList) {
        getBeanList().clear();
        getBeanList().addAll(beanList);
    }
}
