/*
 * Binds FundCreditBean rows into the shared item_fund_industry layout, showing each name with its
 * value as a whole percent and as the fill of a progress bar. Values arrive as strings and are
 * parsed in onBindViewHolder; setBeanList refills the adapter's own list in place.
 */
package com.beltatia.business.Adapter.FundInfo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.FundCreditBean;
import com.beltatia.business.R;

import java.util.ArrayList;
import java.util.List;

public class FundCreditAdatpter extends RecyclerView.Adapter{
    List<FundCreditBean> beanList;
    Activity mActivity;
    public FundCreditAdatpter(Activity mActivity){
        this.mActivity=mActivity;
        beanList=new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout and view ids as FundIndustryAdatpter; only the bean type differs.
        return new MyHold(LayoutInflater.from(mActivity).inflate(R.layout.item_fund_industry,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHold hold=(MyHold) holder;
        FundCreditBean bean=beanList.get(position);

        double dvalue=0;
        try{
            dvalue=Double.parseDouble(bean.getValue());
        }catch (NumberFormatException e){
            // unparsable value is shown as 0
        }
        // The cast drops the fraction toward zero, so "37.9" shows 37% and fills the bar to 37,
        // and "-0.5" becomes 0. ProgressBar clamps progress to its range, so a value above the
        // bar's max draws a full bar while the text still shows the number.
        int value=(int)dvalue;
        hold.tv_industry_name.setText(bean.getName());
        hold.tv_industry_value.setText(value+"%");
        hold.pb_fund_industry.setProgress(value);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Caches the name, percent and bar views of one row.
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


    public List<FundCreditBean> getBeanList() {
        return beanList;
    }

    /**
     * Copies the items into the owned list without notifying the RecyclerView; passing
     * getBeanList() itself empties it, since clear runs first.
     */
    public void setBeanList(List<FundCreditBean> beanList) {
        getBeanList().clear();
        getBeanList().addAll(beanList);
    }
}
