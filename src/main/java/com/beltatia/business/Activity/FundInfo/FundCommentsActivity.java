/*
 * Lists the comments on one fund and lets the user post a comment, reply to one, or like and
 * unlike one. The fund id arrives as an int extra under FUNDID. The presenter fetches comments in
 * onResume and answers through FillComments, so the list reloads each time the screen returns from
 * WriteCommentActivity. beanList is the list the adapter displays, and click positions index into
 * it. The three public keys are also read by WriteCommentActivity.
 */
package com.beltatia.business.Activity.FundInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.Adapter.FundInfo.FundCommentsAdapter;
import com.beltatia.business.Bean.FundInfo.FundCommentsBean;
import com.beltatia.business.Interface.FundInfo.IFundComments;
import com.beltatia.business.Presenter.FundInfo.FundCommentsPersenter;
import com.beltatia.business.R;

import java.util.ArrayList;
import java.util.List;

public class FundCommentsActivity extends Activity implements IFundComments {

    /**
     * Intent extra keys shared with WriteCommentActivity; they are static but not final, so both
     * sides read whatever value they hold at that moment.
     */
    public static String FUNDID="fundid";
    public static String REPLYID="replyid";
    public static String REPLYCONTENT="replycontent";
    Activity mActivity;

    //view
    RecyclerView rv_comments;
    ImageView iv_back;
    TextView tv_fund_comment;

    //presenter
    FundCommentsPersenter fundCommentsPersenter;

    //adapter
    FundCommentsAdapter adapter;

    //data
    int fundid;


    List<FundCommentsBean> beanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundcomments);
        // Order matters: initView creates the adapter that setListener registers on, and intiData
        // creates beanList and the presenter that those handlers and onResume use.
        initView();
        setListener();
        intiData();

    }

    private void initView() {
        mActivity=this;
        // A missing extra gives fundid 0, which is sent to the presenter and passed on to
        // WriteCommentActivity unchanged.
        fundid = getIntent().getIntExtra(FUNDID,0);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        adapter=new FundCommentsAdapter(mActivity);
        rv_comments= (RecyclerView) findViewById(R.id.rv_comments);
        rv_comments.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_comments.setAdapter(adapter);
        tv_fund_comment= (TextView) findViewById(R.id.tv_fund_comment);
    }

    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_fund_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mActivity,WriteCommentActivity.class);
                intent.putExtra(FUNDID,fundid);
                startActivity(intent);
            }
        });

        adapter.setOnClickListener(new FundCommentsAdapter.OnclickListener() {
            @Override
            public void onClickComment(int position) {
                // A reply passes the comment's id and content; WriteCommentActivity treats
                // non-empty content as a reply rather than a new comment.
                Intent intent=new Intent(mActivity,WriteCommentActivity.class);
                intent.putExtra(FUNDID,fundid);
                intent.putExtra(REPLYID,beanList.get(position).getId());
                intent.putExtra(REPLYCONTENT,beanList.get(position).getContent());
                startActivity(intent);
            }

            @Override
            public void doLike(int position) {
                // Like and unlike send the id of the comment at the tapped position in beanList,
                // which matches the adapter's list after FillComments.
                fundCommentsPersenter.doLikeFundsComment(fundid,beanList.get(position).getId());
            }

            @Override
            public void doUnLike(int position) {
                fundCommentsPersenter.doUnLikeFundsComment(fundid,beanList.get(position).getId());
            }
        });
    }

    private void intiData() {
        beanList =new ArrayList<>();
        fundCommentsPersenter=new FundCommentsPersenter(mActivity,this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list after returning from the comment
        // editor.
        fundCommentsPersenter.getComments(fundid);
    }

    @Override
    public void FillComments(List<FundCommentsBean> _beanList) {
        // Contents are replaced in place, so beanList stays the same object handed to the adapter;
        // e.g. a second fetch of 3 items leaves exactly 3, not 3 added to the earlier ones.
        beanList.clear();
        beanList.addAll(_beanList);
        adapter.setBeanList(beanList);
        adapter.notifyDataSetChanged();
    }
}
