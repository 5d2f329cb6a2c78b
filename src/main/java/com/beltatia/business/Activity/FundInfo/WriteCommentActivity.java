/*
 * Editor for posting a comment on a fund, or a reply to one comment, opened from
 * FundCommentsActivity with its extra keys. initData decides the mode: a non-zero reply id with
 * non-empty content makes a reply, and that content is shown as the input hint; otherwise it is a
 * plain comment. Send trims the text and calls one of two HttpUrlConnecttion.doCommentFunds
 * overloads. Success closes the screen; failure shows a toast and keeps the text. A text watcher
 * shows the current length in tv_textlimit.
 */
package com.beltatia.business.Activity.FundInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;

public class WriteCommentActivity  extends Activity {


    Activity mActivity;

    //Base
    Intent intent;

    //view
    TextView tv_send;
    ImageView iv_back;
    EditText et_fundcomment;
    TextView tv_textlimit;

    //data
    int fundId;
    int replyId;
    String replyContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writecomment);
        mActivity=this;
        initView();
        // initView must run first, because initData sets the hint on et_fundcomment and
        // setListener attaches handlers to the views.
        initData();
        setListener();
    }

    private void initView() {
       iv_back= (ImageView) findViewById(R.id.iv_back);
       tv_send= (TextView) findViewById(R.id.tv_send);
       et_fundcomment= (EditText) findViewById(R.id.et_fundcomment);
       tv_textlimit= (TextView) findViewById(R.id.tv_textlimit);
    }

    private void initData() {
        intent=getIntent();
        fundId = intent.getIntExtra(FundCommentsActivity.FUNDID,0);
        replyId = intent.getIntExtra(FundCommentsActivity.REPLYID,0);
        // replyContent is read only when replyId is non-zero; e.g. replyId 0 with content present
        // still gives a plain comment, since replyContent stays null.
        if (replyId!=0){
            replyContent=intent.getStringExtra(FundCommentsActivity.REPLYCONTENT);
        }
        if(!TextUtils.isEmpty(replyContent)){
            et_fundcomment.setHint("回复:"+replyContent);
        }
    }

    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is chosen by replyContent, not replyId: a reply id whose content is
                // empty sends a plain comment.
                if (TextUtils.isEmpty(replyContent)){
                    doCommentFund(fundId,et_fundcomment.getText().toString().trim());
                }else{
                    doCommentReply(fundId,et_fundcomment.getText().toString().trim(),replyId);
                }

            }
        });

        // temp is set in onTextChanged and read in afterTextChanged, which runs after it for the
        // same edit; the count is the full text length, e.g. typing "abc" shows 3.
        et_fundcomment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                temp=charSequence ;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_textlimit.setText(""+temp.length());
            }
        });

    }

    //Http请求
    public void doCommentFund(int fundid, String content) {
        // The fund id is sent as a string, and content is sent even if it is empty after trimming.
        HttpUrlConnecttion.doCommentFunds("" + fundid, content, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String str) {
                finish();
            }

            @Override
            public void onFail(String str) {
                new doNetonFail(mActivity, str).showFailToast();
            }
        });
    }

    /**
     * Same call as doCommentFund with the reply id appended as a string; e.g. fund 12 and reply 5
     * send "12", the content, then "5".
     */
    public void doCommentReply(int fundid, String content,int replyid) {
        HttpUrlConnecttion.doCommentFunds("" + fundid, content,""+replyid, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String str) {
                finish();
            }

            @Override
            public void onFail(String str) {
                new doNetonFail(mActivity, str).showFailToast();
            }
        });
    }



}
