/*
 * Shows a fund's industry breakdown, one FundIndustryBean per row, as a name, a whole-percent
 * label and a matching progress bar. Value strings are parsed during binding, with the same
 * fallback and truncation as the credit adapter, which also uses this layout.
 */
package com.beltatia.business.Adapter.FundInfo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.FundIndustryBean;
import com.beltatia.business.R;

import java.util.ArrayList;
import java.util.List;

public class FundIndustryAdatpter extends RecyclerView.Adapter{
    List<FundIndustryBean> beanList;
    Activity mActivity;
    public FundIndustryAdatpter(Activity mActivity){
        this.mActivity=mActivity;
        beanList=new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares item_fund_industry and its view ids with FundCreditAdatpter.
        return new MyHold(LayoutInflater.from(mActivity).inflate(R.layout.item_fund_industry,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHold hold=(MyHold) holder;
        FundIndustryBean bean=beanList.get(position);

        double dvalue=0;
        try{
            dvalue=Double.parseDouble(bean.getValue());
        }catch (NumberFormatException e){
            // unparsable value is shown as 0
        }
        // Truncates toward zero, so "24.6" gives a label of 24% and a bar at 24. setProgress
        // clamps anything outside the bar's range, while the label keeps the raw number.
        int value=(int)dvalue;
        hold.tv_industry_name.setText(bean.getName());
        hold.tv_industry_value.setText(value+"%");
        hold.pb_fund_industry.setProgress(value);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public List<FundIndustryBean> getBeanList() {
        return beanList;
    }

    /**
     * The items are copied in without a notify call. A caller passing getBeanList() would get an
     * empty list, because clear runs before addAll.
     */
    public void setBeanList(List<FundIndustryBean> beanList) {
        getBeanList().clear();
        getBeanList().addAll(beanList);
    }

    /**
     * Caches the name, percent and bar views of one industry row.
     */
    class MyHold extends RecyclerView.ViewHolder{

        TextView tv_industry_name;
        TextView tv_industry_value;
        ProgressBar pb_fund_industry;

        public MyHold(View itemView) {
            super(itemView);
            tv_industry_name=(TextView)itemView.findViewById(R.id.tv_industry_name);
            tv_industry_value=(TextView)itemView.findViewById(R.id.tv_industry_value);
            pb_fund_industry=(ProgressBar)itemView.findViewById(R.id.pb_fund_industry);
        }
    }
}
