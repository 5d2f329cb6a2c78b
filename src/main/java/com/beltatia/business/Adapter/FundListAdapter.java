/*
 * Binds a list of fund rows into a RecyclerView and handles two taps per row. The adapter keeps
 * one ArrayList, which setListBean refills in place. onBindViewHolder reads that list by position
 * to fill the name, change and nav text, styles the change by its sign, and shows an add or delete
 * icon from the bean's collection flag. Tapping the icon flips that flag, swaps the icon and sends
 * a collect or uncollect request, whose reply is shown as a toast. Tapping the row opens
 * FundsDetailsActivity with the whole list and the tapped index.
 */
package com.beltatia.business.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.HttpView.doNetonSuccess;
import com.beltatia.business.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FundListAdapter  extends RecyclerView.Adapter{


    Activity mActivity;

    private List<HeadFundBean> listBean;

    public FundListAdapter(Activity mActivity){
        this.mActivity = mActivity;
        this.listBean = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyHolder(View.inflate(mActivity,R.layout.item_fundinfo_list,null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        MyHolder holder=(MyHolder)viewHolder;

       final HeadFundBean bean=listBean.get(position);

        // Rows alternate backgrounds by index parity: positions 0, 2 and 4 get white, and 1, 3 and
        // 5 get lesswrite. Every bind sets the background again, so a recycled holder never keeps
        // the previous row's color.
        if(position%2==0){
            holder.ll_item_root.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        }

        if(position%2==1){
            holder.ll_item_root.setBackgroundColor(mActivity.getResources().getColor(R.color.lesswrite));
        }

        holder.tv_name.setText(bean.getName());
        holder.tv_rose.setText(bean.getRose()+"%");
        holder.tv_nav.setText(bean.getNav());


        // The sign is read from the rose string itself: "-1.25" takes the first color and the down
        // arrow, while "1.25" or "0" takes the other branch. getRose() must not be null here.
        if(bean.getRose().contains("-")){
            holder.tv_rose.setTextColor(Color.parseColor("#417505"));
            holder.iv_arrow.setBackgroundResource(R.drawable.ico_arrowdown_rose);
        }else{
            holder.tv_rose.setTextColor(Color.parseColor("#982c3b"));
            holder.iv_arrow.setBackgroundResource(R.drawable.ico_up_moeny);
        }


        if(bean.isCollection()){
            holder.iv_add_less.setBackgroundResource(R.drawable.ico_del);
        }else{
            holder.iv_add_less.setBackgroundResource(R.drawable.ico_add);
        }


        // The bean's flag and the icon change at once, before the request is answered. Because the
        // state lives on the bean, it survives rebinds. The id becomes a String by concatenation.
        holder.rl_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.isCollection()){
                    bean.setCollection(false);
                    holder.iv_add_less.setBackgroundResource(R.drawable.ico_add);
                    deleteRecived(bean.getId()+"");
                }else{
                    bean.setCollection(true);
                    holder.iv_add_less.setBackgroundResource(R.drawable.ico_del);
                    addRecived(bean.getId()+"");
                }
            }
        });

        holder.ll_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mActivity,FundsDetailsActivity.class);
                // The details screen gets the full list plus the tapped index, so it can move
                // among all funds. The Serializable cast holds because listBean is always the
                // ArrayList made in the constructor.
                intent.putExtra("position",position);
                intent.putExtra("fundslist", (Serializable)listBean);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Sends the uncollect request for one fund id. The callback shows a success or failure toast
     * built from the raw result string.
     */
    public void deleteRecived(String id){
        HttpUrlConnecttion.doUnCollectionFunds(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
               new doNetonSuccess(mActivity,result).showSuccessToast();
            }

            @Override
            public void onFail(String result) {
                new doNetonFail(mActivity,result).showFailToast();
            }
        });
    }

    /**
     * Counterpart of deleteRecived that adds the fund to the collection, with the same toast
     * handling.
     */
    public void addRecived(String id){
        HttpUrlConnecttion.doCollectionFunds(id, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                new doNetonSuccess(mActivity,result).showSuccessToast();
            }

            @Override
            public void onFail(String result) {
                new doNetonFail(mActivity,result).showFailToast();
            }
        });
    }


    @Override
    public int getItemCount() {
        return listBean.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_root;

        RelativeLayout rl_shoucang;
        ImageView iv_add_less;

        TextView tv_name;
        ImageView iv_arrow;
        TextView tv_rose;
        TextView tv_nav;

        public MyHolder(View itemView) {
            super(itemView);
            ll_item_root=(LinearLayout) itemView.findViewById(R.id.ll_item_root);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            iv_arrow=(ImageView)itemView.findViewById(R.id.iv_arrow);
            tv_rose=(TextView)itemView.findViewById(R.id.tv_rose);
            tv_nav=(TextView)itemView.findViewById(R.id.tv_nav);
            rl_shoucang=(RelativeLayout)itemView.findViewById(R.id.rl_shoucang);
            iv_add_less=(ImageView)itemView.findViewById(R.id.iv_add_less);

        }
    }


    public List<HeadFundBean> getListBean() {
        return listBean;
    }

    /**
     * Clears and refills the adapter's own list instead of swapping the reference, so anyone
     * holding getListBean() keeps the live list. Passing getListBean() itself empties it, since
     * clear runs before addAll. No notify call is made; callers refresh the RecyclerView
     * themselves.
     */
    public void setListBean(List<HeadFundBean> listBean) {
        this.getListBean().clear();
        this.getListBean().addAll(listBean);
    }




}
