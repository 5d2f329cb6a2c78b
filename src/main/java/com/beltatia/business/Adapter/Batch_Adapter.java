/*
 * Shows FundsBatchBean entries in a RecyclerView as item_activity_batch rows with a logo, short
 * name, feature, yearly figure and a count badge. Tapping a row opens FundsDetailsActivity with
 * the whole list and the tapped position. Taps on the count badge and the add icon go to an
 * OnClick callback, which the caller must register through setOnClickListener before those taps.
 * The adapter owns its backing list: setBeans copies entries into it rather than keeping the
 * caller's list.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Bean.FundsBatchBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.GlideImageManager;
import com.beltatia.business.Tools.JavaUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Batch_Adapter extends RecyclerView.Adapter{
    Context mContext;
    /**
     * Created empty in the constructor and only changed in place, so getBeans hands out the same
     * live list that the rows are drawn from.
     */
    List<FundsBatchBean> beans ;
    OnClick onClick;
    public Batch_Adapter(Context c){
        this.mContext = c;
        this.beans = new ArrayList<>();
    }
    public List<FundsBatchBean> getBeans() {
        return beans;
    }

    /**
     * Clears the list and then copies, so later changes to the argument do not reach the adapter.
     * It sends no notify call, so the caller must call one for the RecyclerView to redraw.
     */
    public void setBeans(List<FundsBatchBean> beans) {
        getBeans().clear();
        getBeans().addAll(beans);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BatchViewHolder(View.inflate(mContext, R.layout.item_activity_batch,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        BatchViewHolder holder = (BatchViewHolder) viewHolder;
       // The extra 0 argument is passed through to GlideImageManager unchanged.
       GlideImageManager.loadImage(mContext,beans.get(position).getCompanylogo(),0,holder.iv_fund_logo);
        holder.tv_fund_shot_name.setText(beans.get(position).getShortname());
        holder.tv_fund_feature.setText(beans.get(position).getFeature());
        // It is shown with a trailing percent sign.
        holder.tv_fund_porfit.setText(JavaUtils.getNumberfordot2(beans.get(position).getYear())+"%");
        if (beans.get(position).getNumber()==0){
            // INVISIBLE rather than GONE, so the empty badge still takes its space and the row
            // layout does not shift.
            holder.tv_fund_number.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_fund_number.setVisibility(View.VISIBLE);
            // Appending to an empty string turns the int into text. Passing the int straight to
            // setText would make Android read it as a string resource id.
            holder.tv_fund_number.setText(""+beans.get(position).getNumber());
        }
        // Listeners are set on every bind, replacing the ones left from the position this view
        // showed before.
        holder.tv_fund_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onClick.OnFundsNumberClick();
            }
        });
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FundsDetailsActivity.class);
                // The list is sent as a Serializable extra, so every FundsBatchBean in it must be
                // serializable for startActivity to succeed.
                intent.putExtra("fundslist", (Serializable)beans);
                // position is the value captured at bind time. It stays valid only while the list
                // is not reordered without a rebind.
                intent.putExtra("position",position);
                mContext.startActivity(intent);
            }
        });
        holder.iv_shop_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.OnClickListener(view,position);
                // Redraws every row after the callback runs, so any change the callback makes to
                // the beans shows on screen.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }
   public void setOnClickListener(OnClick o){
        this.onClick = o;
   }
   /**
    * Callbacks for the add icon, which also receives the tapped view and position, and for the
    * count badge, which receives nothing.
    */
   public interface OnClick{
       void OnClickListener(View v,int position);
       void OnFundsNumberClick();
   }
   class BatchViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_item;
        ImageView iv_fund_logo;
        TextView tv_fund_shot_name;
        TextView tv_fund_feature;
        TextView tv_fund_porfit;
        TextView tv_fund_number;
        ImageView iv_shop_add;
        public BatchViewHolder(View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_fund_number = itemView.findViewById(R.id.tv_fund_number);
            iv_fund_logo = (ImageView) itemView.findViewById(R.id.iv_fund_logo);
            tv_fund_shot_name = (TextView) itemView.findViewById(R.id.tv_fund_shot_name);
            tv_fund_feature = (TextView)itemView.findViewById(R.id.tv_fund_feature);
            tv_fund_porfit = (TextView) itemView.findViewById(R.id.tv_fund_porfit);
            iv_shop_add = (ImageView) itemView.findViewById(R.id.iv_shop_add);



        }
    }
}
