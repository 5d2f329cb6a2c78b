/*
 * Builds the home list from two data sets: investment banners on top, then fund cards. A safety
 * entry sits just after the banners and again after the last fund. getItemViewType derives each
 * position's type from the two list sizes, and onBindViewHolder uses the same arithmetic to map a
 * position back into the right list. Banner taps open one of two fixed-income screens. Safety taps
 * open a web page with an app-wide title and URL. Fund taps open the fund details screen with the
 * whole fund list. The setters refill both lists in place.
 */
package com.beltatia.business.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_WebView;
import com.beltatia.business.Activity.FixedIncomeFund.FxIncomeNewActivity;
import com.beltatia.business.Activity.FixedIncomeFund.FxIncomeOldActivity;
import com.beltatia.business.Activity.FundInfo.FundsDetailsActivity;
import com.beltatia.business.App;
import com.beltatia.business.Bean.FixedIncomeFund.InvestmentBannerBean;
import com.beltatia.business.Bean.HeadFundBean;
import com.beltatia.business.R;
import com.beltatia.business.Tools.GlideImageManager;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.View.RoundIconView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexAdapter  extends RecyclerView.Adapter{

    //banner items at the top
    private int HEAD = 1;
    //fund items
    private int BODY = 2;
    //safety entries around the fund items
    private int SAFTY = 3;

    Context mContext;
    private List<InvestmentBannerBean> investmentList;
    private List<HeadFundBean> bodyList;
    public IndexAdapter(Context con){
        this.mContext = con;
        bodyList = new ArrayList<>();
        investmentList = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each of the three types that getItemViewType yields gets its own layout and holder
        // class.
        return viewType == HEAD?new HeadViewHolder(View.inflate(mContext, R.layout.index_banner,null)):
                viewType == SAFTY?new SaftyViewHolder(View.inflate(mContext, R.layout.index_safety,null)):
                        viewType == BODY?new BodyViewHolder(View.inflate(mContext, R.layout.index_item,null)):null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if(getItemViewType(position) == HEAD){
            HeadViewHolder holder = (HeadViewHolder)viewHolder;
            // Banner positions start at 0, so the position indexes investmentList directly.
            final InvestmentBannerBean bean = investmentList.get(position);
            // A banner named "try" shows the extra title block and opens FxIncomeNewActivity; any
            // other name hides the block and opens FxIncomeOldActivity. Visibility is set in both
            // branches because holders are recycled between banners.
            if(TextUtils.equals(bean.getName(),"try")){
                holder.ll_fxincome_title.setVisibility(View.VISIBLE);
            }else{
                holder.ll_fxincome_title.setVisibility(View.GONE);
            }
            holder.tv_describe.setText(bean.getTitle());
            holder.tv_head.setText(bean.getHead());
            // Each banner needs at least three tags, since getTags().get(2) throws
            // IndexOutOfBoundsException when fewer are given.
            holder.tv_describe1.setText(bean.getTags().get(0));
            holder.tv_describe2.setText(bean.getTags().get(1));
            holder.tv_describe3.setText(bean.getTags().get(2));
            holder.tv_rate.setText( bean.getRate()+"%");
            holder.rl_rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(TextUtils.equals("try",bean.getName())){
                        mContext.startActivity(new Intent(mContext, FxIncomeNewActivity.class));
                    }else{
                        mContext.startActivity(new Intent(mContext, FxIncomeOldActivity.class));
                    }
                }
            });
        }else if(getItemViewType(position) == SAFTY){
            SaftyViewHolder holder = (SaftyViewHolder)viewHolder;
            // Safety entries carry no data from the lists. Both open the same web page, using
            // App.SafetyTitle and App.SafetyUrl read at tap time.
            holder.riv_safety_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, Activity_WebView.class);
                    intent.putExtra("title",App.SafetyTitle);
                    intent.putExtra("url",App.SafetyUrl);
                    mContext.startActivity(intent);
                }
            });

        }else if(getItemViewType(position) == BODY){
            BodyViewHolder holder = (BodyViewHolder)viewHolder;
            // Fund positions come after the banners and the first safety entry, so the list index
            // is the position minus the banner count minus 1. With 2 banners, position 3 maps to
            // bodyList index 0.
            final HeadFundBean bean = bodyList.get(position-investmentList.size()-1);
            GlideImageManager.loadImage(mContext,bean.getBg(),0,holder.riv_bg);
            GlideImageManager.loadImage(mContext,bean.getCompanylogo(),0,holder.iv_log);
            holder.tv_titile.setText(bean.getName());
            holder.tv_titile1.setText(bean.getEnname());
            holder.tv_comewhere.setText("管理人 "+bean.getCompanyname());
            holder.tv_add_point.setText(JavaUtils.getNumberfordot2(bean.getYear())+"%");
            holder.tv_safety.setText(bean.getDesc());

            holder.fl_goto_detatil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,FundsDetailsActivity.class);
                    // The details screen gets the whole fund list and the index computed above, so
                    // it opens on the tapped fund. The Serializable cast holds since bodyList is
                    // the ArrayList made in the constructor.
                    intent.putExtra("fundslist",(Serializable) bodyList);
                    intent.putExtra("position",position-investmentList.size()-1);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the safety entries, so the count is never zero. With no banners
        // and no funds the count is 2, and both rows are safety entries.
        return bodyList.size()+investmentList.size()+2;
    }


    @Override
    public int getItemViewType(int position) {
        // With n banners and m funds, positions below n are HEAD, positions n and n+m+1 are SAFTY,
        // and the rest are BODY. Example with n=2 and m=3: 0-1 HEAD, 2 SAFTY, 3-5 BODY, 6 SAFTY,
        // for a count of 7.
        return  position < investmentList.size()?HEAD:
                position == investmentList.size() || position == (investmentList.size()+bodyList.size()+1)?SAFTY:BODY;
    }

    public List<HeadFundBean> getBodyList() {
        return bodyList;
    }

    public List<InvestmentBannerBean> getHeadList() {
        return investmentList;
    }
    /**
     * Both setters refill the existing lists in place and do not notify the RecyclerView. Every
     * position depends on both sizes, so callers refresh the whole list after changing either one.
     */
    public void setBodyList(List<HeadFundBean> bean) {
        getBodyList().clear();
        getBodyList().addAll(bean);
    }
    public void setHeadList(List<InvestmentBannerBean> bean) {
        getHeadList().clear();
        getHeadList().addAll(bean);
    }

    /**
     * Holds a banner's views; tv_describe1 to tv_describe3 show the first three tags.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rate;
        RelativeLayout rl_rootview;

        LinearLayout ll_fxincome_title;
        TextView tv_describe;
        TextView tv_describe1;
        TextView tv_describe2;
        TextView tv_describe3;
        TextView tv_head;


        public HeadViewHolder(View itemView) {
            super(itemView);
            rl_rootview=(RelativeLayout) itemView.findViewById(R.id.rl_rootview);
            ll_fxincome_title=(LinearLayout) itemView.findViewById(R.id.ll_fxincome_title);
            tv_describe=(TextView)itemView.findViewById(R.id.tv_describe);
            tv_describe1=(TextView)itemView.findViewById(R.id.tv_describe1);
            tv_describe2=(TextView)itemView.findViewById(R.id.tv_describe2);
            tv_describe3=(TextView)itemView.findViewById(R.id.tv_describe3);
            tv_rate=(TextView)itemView.findViewById(R.id.tv_rate);
            tv_head=(TextView)itemView.findViewById(R.id.tv_head);
        }
    }


    /**
     * Holds a fund card's views, looked up once when the holder is created.
     */
    class BodyViewHolder extends RecyclerView.ViewHolder {
        RoundIconView riv_bg;

        RelativeLayout fl_goto_detatil;

        LinearLayout ll_shouchang;
        TextView tv_time;

        TextView tv_titile;
        TextView tv_titile1;
        ImageView iv_log;
        TextView tv_comewhere;

        TextView tv_add_point;
        RelativeLayout rl_goto_buy;

        TextView tv_safety;
        public BodyViewHolder(View itemView) {
            super(itemView);
            this.riv_bg = (RoundIconView) itemView.findViewById(R.id.riv_bg);
            this.fl_goto_detatil = (RelativeLayout) itemView.findViewById(R.id.fl_goto_detatil);
            this.ll_shouchang = (LinearLayout) itemView.findViewById(R.id.ll_shouchang);

            this.tv_titile = (TextView) itemView.findViewById(R.id.tv_titile);
            this.tv_titile1 = (TextView) itemView.findViewById(R.id.tv_titile1);
            this.iv_log = (ImageView) itemView.findViewById(R.id.iv_log);
            this.tv_comewhere = (TextView) itemView.findViewById(R.id.tv_comewhere);

            this.tv_add_point = (TextView) itemView.findViewById(R.id.tv_add_point);
            this.rl_goto_buy = (RelativeLayout) itemView.findViewById(R.id.rl_goto_buy);
            this.tv_safety = (TextView) itemView.findViewById(R.id.tv_safety);
        }
    }

    /**
     * Holds the single tappable image used for both safety entries.
     */
    class SaftyViewHolder extends RecyclerView.ViewHolder {
        ImageView riv_safety_bg;

        public SaftyViewHolder(View itemView) {
            super(itemView);
            this.riv_safety_bg = (ImageView) itemView.findViewById(R.id.riv_safety_bg);

        }

    }
}
