/*
 * Shows a fund's holdings, one FundHoldBean per row, with its name, its English name and its value
 * as a whole percent. Rows are inflated from item_fund_hold and filled from beanList, which
 * setBeanList refills in place.
 */
package com.beltatia.business.Adapter.FundInfo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.FundHoldBean;
import com.beltatia.business.R;

import java.util.ArrayList;
import java.util.List;

public class FundHoldAdapter extends RecyclerView.Adapter{
    Activity mActivity;
    List<FundHoldBean> beanList;
    public FundHoldAdapter(Activity mActivity){
        this.mActivity=mActivity;
        beanList=new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHold(LayoutInflater.from(mActivity).inflate(R.layout.item_fund_hold,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHold myHold=(MyHold)holder;
        FundHoldBean bean=beanList.get(position);
        myHold.tv_fund_hold_name.setText(bean.getName());
        myHold.tv_fund_hold_enname.setText(bean.getEnname());
        // value must be a numeric string. It is parsed and then cast to int, which truncates
        // toward zero, so "12.8" shows 12%.
        myHold.tv_fund_hold_value.setText((int)Double.parseDouble(bean.getValue())+"%");
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Caches the three text views of one holding row.
     */
    class MyHold extends RecyclerView.ViewHolder{

        TextView tv_fund_hold_name;
        TextView tv_fund_hold_enname;
        TextView tv_fund_hold_value;
        public MyHold(View itemView) {
            super(itemView);
            tv_fund_hold_name=(TextView)itemView.findViewById(R.id.tv_fund_hold_name);
            tv_fund_hold_enname=(TextView)itemView.findViewById(R.id.tv_fund_hold_enname);
            tv_fund_hold_value=(TextView)itemView.findViewById(R.id.tv_fund_hold_value);
        }
    }

    public List<FundHoldBean> getBeanList() {
        return beanList;
    }

    /**
     * Replaces the contents of the owned list rather than the list itself, and does not notify the
     * RecyclerView. Passing getBeanList() itself empties it, since clear runs first.
     */
    public void setBeanList(List<FundHoldBean> beanList) {
        getBeanList().clear();
        getBeanList().addAll(beanList);
    }
}
