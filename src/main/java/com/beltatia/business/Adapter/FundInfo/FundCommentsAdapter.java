/*
 * Shows a list of fund comments in a RecyclerView, one row per FundCommentsBean, and lets each row
 * toggle a like or ask to reply. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder from beanList, which setBeanList refills in place. Taps go out through the
 * optional OnclickListener. The like toggle first changes the bean and the row itself and then
 * reports the position, so the list already holds the shown state when the listener runs.
 */
package com.beltatia.business.Adapter.FundInfo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatia.business.Bean.FundInfo.FundCommentsBean;
import com.beltatia.business.R;

import java.util.ArrayList;
import java.util.List;

public class FundCommentsAdapter extends RecyclerView.Adapter{
    Activity mActivity;
    /**
     * The adapter creates this list once and never replaces it; setBeanList copies into it, so
     * getBeanList always returns this same instance.
     */
    List<FundCommentsBean> beanList;
    /**
     * Null until setOnClickListener is called; every tap handler checks it, so without a listener
     * a tap only changes the local like state.
     */
    OnclickListener clickListener;


    public FundCommentsAdapter(Activity mActivity){
        this.mActivity=mActivity;
        beanList=new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_fundcomments,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder=(MyHolder)holder;

        final FundCommentsBean bean=beanList.get(position);
        myHolder.tv_comments_username.setText(bean.getUsername());
        myHolder.tv_comments_time.setText(bean.getTime());
        // An empty or null reply id marks a top-level comment. Otherwise the content gets a reply
        // prefix and the replied-to name, e.g. name "A" and content "ok" show as 回复A:ok.
        if(TextUtils.isEmpty(bean.getReplyid())){
            myHolder.tv_comments_content.setText(bean.getContent());
        }else{
            myHolder.tv_comments_content.setText("回复"+bean.getReplyname()+":"+bean.getContent());
        }
        myHolder.iv_comments_like.setImageResource(bean.isLike()?R.mipmap.icon_like_check:R.mipmap.icon_like);
        // Joining with "" hands setText text; an int passed bare would be read as a string
        // resource id.
        myHolder.tv_comments_like.setText(""+bean.getLikes());

        myHolder.iv_comments_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.onClickComment(position);
                }
            }
        });
        myHolder.ll_comments_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is flipped and its count adjusted before the listener hears of it, so a
                // later rebind of this row shows the new state. For example, a liked comment with
                // 6 likes becomes unliked with 5, and then doUnLike(position) is called. Nothing
                // here undoes the change if the listener's request fails.
                if(bean.isLike()){
//                    取消点赞
                    bean.setLike(false);
                    myHolder.iv_comments_like.setImageResource(R.mipmap.icon_like);
                    bean.setLikes(bean.getLikes()-1);
                    myHolder.tv_comments_like.setText(""+bean.getLikes());
                    if(clickListener!=null){
                        clickListener.doUnLike(position);
                    }
                }else{
//                    点赞
                    bean.setLike(true);
                    myHolder.iv_comments_like.setImageResource(R.mipmap.icon_like_check);
                    bean.setLikes(bean.getLikes()+1);
                    myHolder.tv_comments_like.setText(""+bean.getLikes());
                    if(clickListener!=null){
                        clickListener.doLike(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so binding only sets values.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_comments_like;
        TextView tv_comments_username;
        TextView tv_comments_time;
        ImageView iv_comments_like;
        TextView tv_comments_like;
        ImageView iv_comments_comment;
        TextView tv_comments_content;

        public MyHolder(View itemView) {
            super(itemView);
            ll_comments_like=(LinearLayout)itemView.findViewById(R.id.ll_comments_like);
            tv_comments_username=(TextView)itemView.findViewById(R.id.tv_comments_username);
            tv_comments_time=(TextView)itemView.findViewById(R.id.tv_comments_time);
            iv_comments_like=(ImageView)itemView.findViewById(R.id.iv_comments_like);
            tv_comments_like=(TextView)itemView.findViewById(R.id.tv_comments_like);
            iv_comments_comment=(ImageView)itemView.findViewById(R.id.iv_comments_comment);
            tv_comments_content=(TextView)itemView.findViewById(R.id.tv_comments_content);
        }
    }

    public List<FundCommentsBean> getBeanList() {
        return beanList;
    }

    /**
     * Copies the given items into the owned list, so later edits to the caller's list don't reach
     * the adapter. Passing getBeanList() itself leaves it empty, because clear runs first. No
     * notify call is made here.
     */
    public void setBeanList(List<FundCommentsBean> beanList) {
        getBeanList().clear();
        getBeanList().addAll(beanList);
    }
    public void setOnClickListener(OnclickListener listener){
        this.clickListener=listener;
    }
    /**
     * Each callback receives the position captured when the row was last bound.
     */
    public interface OnclickListener{
        //点赞
        void doLike(int position);

        //      取消点赞
        void doUnLike(int position);
        //      回复
        void onClickComment(int position);
    }
}
