/*
 * Invite screen. On creation it fetches the invite count by user id and the share URL base by
 * stored code. The card opens Activity_InviteAllFriends with whatever PeopleInvite has loaded so
 * far, and the bottom text opens a rules dialog that is built once. Tapping the invite area when a
 * token exists opens a ShareDialog. Its grid positions 0 and 1 send a webpage share through IWXAPI
 * to a chat session or the timeline, with a link built from wexinUrl and the stored code.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.App;
import com.beltatia.business.Bean.PeopleInvite;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.ShareDialog;
import com.beltatia.business.WWboConstant.WXutil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONObject;

public class Activity_Invite extends Activity {
    private Context mContext;

    private LinearLayout ll_yaoqing;
    private View view;
    private Dialog dialog;
    private TextView tv_yaoqing;
    private TextView tv_second_yaoqi, bottom_view;

    private CardView card_view;
    private RelativeLayout iv_back;
    private TextView tv_titile;
    private TextView tv_haspeople;

    private ShareDialog shareDialog;

    private SPStorage sps;

    /**
     * 微信
     */
    private String WEIXIN_ID = App.WEIXIN_ID;
    private String AppSecret = App.AppSecret;

    /**
     * Stays null until getinvitemsg returns code "success" with a result object. The card click
     * passes it unchanged, so the next screen can receive null if the request has not returned.
     */
    private PeopleInvite peopleInvite = null;

    private IWXAPI weixin_api;
    /**
     * Empty until getShardUrl's response arrives. A share sent before then carries a link of only
     * "cod=" plus the code.
     */
    private String wexinUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        mContext = this;
        setContentView( R.layout.activity_invite );

        sps = new SPStorage( mContext );

        initView();
        initDialog();
        setOnclickListener();
        getShardUrl();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById( R.id.iv_back );
        tv_titile = (TextView) findViewById( R.id.tv_titile );
        tv_titile.setText( "邀请有礼" );

        card_view = (CardView) findViewById( R.id.card_view );
        card_view.setCardElevation( 6f );

        tv_haspeople = (TextView) findViewById( R.id.tv_haspeople );

        tv_yaoqing = (TextView) findViewById( R.id.tv_yaoqing );
        tv_second_yaoqi = (TextView) findViewById( R.id.tv_second_yaoqi );
        bottom_view = (TextView) findViewById( R.id.bottom_view );

        // Draws the whole sentence and recolours each listed substring, here "邀请", or "双方" and
        // "908美元", with the given hex colour.
        AndroidUtils.setTextColor( mContext, tv_yaoqing, "邀请好友购买产品", new String[]{"邀请"}, "#A67D61" );
        AndroidUtils.setTextColor( mContext, tv_second_yaoqi, "双方均可获取价值908美元礼包", new String[]{"双方", "908美元"}, "#A67D61" );

        ll_yaoqing = (LinearLayout) findViewById( R.id.ll_yaoqing );

        // Starts the invite-count request from initView, before any click listeners are set.
        getInvitePeopleNum();
    }

    private void setOnclickListener() {
        iv_back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );

        card_view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( mContext, Activity_InviteAllFriends.class );
                intent.putExtra( "bean", peopleInvite );
                startActivity( intent );
            }
        } );

        bottom_view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        } );

        ll_yaoqing.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing is gated on the stored token, whereas getShardUrl is gated on the stored
                // code, so the two checks can disagree.
                if (TextUtils.isEmpty( sps.getTOKEN() )) {
                    AndroidUtils.showBottomToast( mContext, "请登录后操作" );
                } else {
                    shardContent();
                }

            }
        } );

    }

    private void initDialog() {
        view = this.getLayoutInflater().inflate( R.layout.rule_dialog, null );
        // Built once in onCreate and reused by every bottom_view click. The tv_cancel view inside
        // it is the only control that dismisses it.
        dialog = new Dialog( this, R.style.myDialogStyle );
        dialog.setContentView( view );
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity( Gravity.CENTER );
        window.setAttributes( lp );

        TextView sure = (TextView) view.findViewById( R.id.tv_cancel );
        sure.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } );

    }

    public void shardContent() {
        // A new ShareDialog and a new set of listeners are created on every tap of the invite
        // area.
        shareDialog = new ShareDialog( mContext );
        shareDialog.setCancelButtonOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        } );
        GridView gridView = shareDialog.getGridView();
        gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The IWXAPI is created lazily on the first grid click and reused after that.
                if (weixin_api == null) {
                    weixin_api = WXAPIFactory.createWXAPI( Activity_Invite.this, WEIXIN_ID );
                }

                // Position 0 shares to a chat session, position 1 to the timeline, and any other
                // position does nothing.
                if (position == 0) {
                    shareWeixinFriend( false );
                } else if (position == 1) {
                    shareWeixinFriend( true );
                }
            }
        } );

    }

    private void shareWeixinFriend(boolean isTimelineCb) {

        String code = "0";

        // Example: with no stored code the link becomes wexinUrl followed by "cod=0".
        if (sps.getCODE() != null) {
            code = sps.getCODE();
        }

        JavaUtils.outPrint( "curentcode:" + code );

        // The server result is used directly as a prefix with no separator added, so whatever
        // getShardURL returns must already end where "cod=" can follow.
        String url = wexinUrl + "cod=" + code;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage( webpage );
        msg.title = App.ShardTitile;
        msg.description = App.ShardContent;
        Bitmap thumb = BitmapFactory.decodeResource( getResources(), R.mipmap.shard );
        msg.thumbData = WXutil.bmpToByteArray( thumb, true );
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current milliseconds gives each request its own transaction tag, for
        // example "webpage" followed by the timestamp.
        req.transaction = buildTransaction( "webpage" );
        req.message = msg;
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        weixin_api.sendReq( req );
        // The share dialog is dismissed right after the request is handed to the API, whether or
        // not the share is completed.
        shareDialog.dismiss();

    }

    private String buildTransaction(final String type) {
        // With a null type the tag is only the timestamp.
        return (type == null) ? String.valueOf( System.currentTimeMillis() ) : type + System.currentTimeMillis();
    }

    public void getInvitePeopleNum() {

        // When there is no user id, no request is made and tv_haspeople keeps its layout text.
        if (sps.getUserId() == null || "".equals( sps.getUserId() )) {

        } else {
            HttpUrlConnecttion.getinvitemsg( mContext, sps.getUserId(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess( statusCode, headers, response );
                    JavaUtils.outPrint( "获取当前邀请人数：" + response.toString() );

                    // Only a "success" code with a non-null result object replaces peopleInvite
                    // and updates the count. Any other response is only logged.
                    if ("success".equals( response.optString( "code" ) )) {

                        JSONObject jsonObject = response.optJSONObject( "result" );

                        if (jsonObject != null) {
                            peopleInvite = new Gson().fromJson( jsonObject.toString(), PeopleInvite.class );
                            tv_haspeople.setText( peopleInvite.getAllnum() );
                        }

                    }

                }
            } );
        }
    }

    public void getShardUrl() {
        // Only a null code is treated as logged out; an empty stored code is still sent to
        // getShardURL.
        if (sps.getCODE() == null) {
            AndroidUtils.showBottomToast( mContext, "请先登录" );
        } else {
            HttpUrlConnecttion.getShardURL( mContext, sps.getCODE(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess( statusCode, headers, response );
                    System.out.println( "wexinUrl" + response.toString() );
                    // optString returns an empty string when "result" is absent, so wexinUrl never
                    // becomes null.
                    wexinUrl = response.optString( "result" );
                }
            } );
        }
    }

}
