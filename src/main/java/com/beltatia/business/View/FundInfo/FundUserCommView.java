/*
 * Shows a fund's like, comment, buy and sell bar and routes taps on it. fillData stores the bean,
 * fills the counts and wires the share, like, buy and sell listeners, while the comment listener
 * is set once in the constructor; all of them read the same bean field, so fillData must run
 * before any tap. A like tap changes the bean and the views at once and asks FundUserCommPresenter
 * to sync, and the presenter's doLike or doUnLike callback re-enables the button and undoes the
 * change on failure.
 */
package com.beltatia.business.View.FundInfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_BuyInfo;
import com.beltatia.business.Activity.Activity_Sellnfo;
import com.beltatia.business.Activity.FundInfo.FundCommentsActivity;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.Presenter.FundInfo.FundUserCommPresenter;
import com.beltatia.business.R;
import com.beltatia.business.View.IView.IFundUserComm;
import com.beltatia.business.View.LikeAnimView;

public class FundUserCommView extends BaseView implements IFundUserComm{


    @Override
    public int getLayoutId() {
        return R.layout.view_fund_user_comm;
    }

    FundsInfoBean bean;
    /**
     * These initializers use mActivity and rootView and run only after the BaseView constructor
     * returns, so that constructor must already have set both fields.
     */
    FundUserCommPresenter fundUserCommPresenter=new FundUserCommPresenter(mActivity,this);
    LikeAnimView likeAnimView=new LikeAnimView(mActivity);
     LinearLayout ll_fund_share=rootView.findViewById(R.id.ll_fund_share);
     LinearLayout ll_fund_like=rootView.findViewById(R.id.ll_fund_like);
     LinearLayout ll_fund_comment=rootView.findViewById(R.id.ll_fund_comment);
     LinearLayout ll_buy_bottom=rootView.findViewById(R.id.ll_buy_bottom);
     LinearLayout ll_sell_bottom=rootView.findViewById(R.id.ll_sell_bottom);
     ImageView iv_fund_like=rootView.findViewById(R.id.iv_fund_like);
     TextView tv_like_count=rootView.findViewById(R.id.tv_like_count);
     TextView tv_buy_bottom=rootView.findViewById(R.id.tv_buy_bottom);
     TextView tv_sell_bottom=rootView.findViewById(R.id.tv_sell_bottom);
     TextView tv_comment_count=rootView.findViewById(R.id.tv_comment_count);


    public FundUserCommView(Activity _mActivity) {
        super(_mActivity);
        ll_fund_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(FundUserCommView.this.mActivity, FundCommentsActivity.class);
                // bean is assigned only in fillData, so this listener depends on fillData having
                // been called before the tap.
                intent.putExtra(FundCommentsActivity.FUNDID,bean.getId());
                mActivity.startActivity(intent);
            }
        });
    }
    public void fillData(FundsInfoBean _bean){
        bean=_bean;
        iv_fund_like.setImageResource(bean.isLike()?R.mipmap.icon_like_check:R.mipmap.icon_like);
        tv_like_count.setText(""+bean.getLikeCount());
        tv_comment_count.setText(""+bean.getCommentCount());
        tv_buy_bottom.setText("("+bean.getLowprice()+"美元起)");
        // hold is a numeric string: "0" or "0.0" parses to zero and hides the sell entry, while
        // "3" shows it with the label (可卖3份); a non-numeric value makes parseDouble throw
        // NumberFormatException.
        double hold_=Double.parseDouble(bean.getHold());
        if(hold_==0){
            ll_sell_bottom.setVisibility(View.GONE);
        }
        else {
            ll_sell_bottom.setVisibility(View.VISIBLE);
            tv_sell_bottom.setText("(可卖"+bean.getHold()+"份)");
        }
        // Each fillData call sets these listeners again, replacing the previous ones; they read
        // the bean field at tap time, so they act on whatever fillData stored last.
        ll_fund_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundUserCommPresenter.share(bean);
            }
        });
        ll_fund_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the presenter answers through doLike or
                // doUnLike, so a second tap cannot start another request before the first is
                // settled.
                ll_fund_like.setEnabled(false);
                // The view and bean change before the server answers: with likeCount 10 and not
                // liked, a tap shows 11 with icon_like_check and calls doLike, and a failed reply
                // brings it back to 10.
                if(bean.isLike()){
                    iv_fund_like.setImageResource(R.mipmap.icon_like);
                    bean.setLikeCount(bean.getLikeCount()-1);
                    tv_like_count.setText(""+bean.getLikeCount());
                    bean.setLike(false);
                    fundUserCommPresenter.doUnLike(bean.getId());
                }else{
                    iv_fund_like.setImageResource(R.mipmap.icon_like_check);
                    likeAnimView.setImage(mActivity.getResources().getDrawable(R.mipmap.icon_like_check));
                    likeAnimView.show(iv_fund_like);
                    bean.setLikeCount(bean.getLikeCount()+1);
                    tv_like_count.setText(""+bean.getLikeCount());
                    bean.setLike(true);
                    fundUserCommPresenter.doLike(bean.getId());
                }


            }
        });

        ll_buy_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, Activity_BuyInfo.class);
                // The id goes as a string under the key funid here, while the comment screen
                // receives the raw value under FundCommentsActivity.FUNDID.
                intent.putExtra("funid",""+bean.getId());
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_bottom_to_screen,R.anim.activity_screen_to_up);
            }
        });
        ll_sell_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, Activity_Sellnfo.class);
                intent.putExtra("funid",""+bean.getId());
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.activity_bottom_to_screen,R.anim.activity_screen_to_up);
            }
        });
    }

    // On failure, revert the optimistic unlike done in the click handler
    @Override
    public void doUnLike(boolean isSuccess, String msg) {
        // Re-enabling happens whatever the outcome, ending the lock set in the like click handler.
        ll_fund_like.setEnabled(true);
        if(!isSuccess){
            iv_fund_like.setImageResource(R.mipmap.icon_like_check);
            bean.setLikeCount(bean.getLikeCount()+1);
            tv_like_count.setText(""+bean.getLikeCount());
            bean.setLike(true);
        }
    }

    // On failure, revert the optimistic like done in the click handler
    @Override
    public void doLike(boolean isSuccess, String msg) {
        // Runs on success too, unlocking the like button disabled at click time.
        ll_fund_like.setEnabled(true);
        if(!isSuccess){
            iv_fund_like.setImageResource(R.mipmap.icon_like);
            bean.setLikeCount(bean.getLikeCount()-1);
            tv_like_count.setText(""+bean.getLikeCount());
            bean.setLike(false);
        }
    }
}
