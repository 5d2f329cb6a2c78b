/*
 * Shows the friends the user has successfully invited, loaded page by page from the server, with
 * the totals taken from the PeopleInvite passed in the intent extra "bean". onCreate builds the
 * views, requests page 1 through getAllpeople, prepares the rules dialog and asks the server for
 * the share link that later fills wexinUrl. Pull-to-refresh resets page to 1 and reloads after a
 * delay, and load-more increments page. Both feed listCollectionList, which the AddFriendsAdapter
 * displays. A list footer holds a rules text whose clickable tail opens the dialog, and a button
 * that opens a share sheet sending a WeChat webpage message. When there is no user id, or the
 * first page comes back empty, getOneData shows a single row whose bean is flagged with
 * setIsdata(true).
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.AddFriendsAdapter;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AddFriendsBean;
import com.beltatia.business.Bean.PeopleInvite;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.ShareDialog;
import com.beltatia.business.WWboConstant.WXutil;
import com.beltatia.business.xListView.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已经邀请的好友列表
 */

public class Activity_InviteAllFriends extends Activity {

    private TextView tv_allred ;
    private TextView tv_allpeople ;
    private PeopleInvite bean;
    private RelativeLayout iv_back;
    private TextView tv_titile;
    private XListView ll_addfriendslist;
    private View bottomView;
    private AddFriendsAdapter addFriendsAdapter;
    private TextView tv_content;
    private TextView tv_sure;
    private Context mContext;
    private SPStorage sps;
    private View view;
    private Dialog dialog;
    private int page=1;
    /**
     * The adapter is built on this same list. A page-1 reply clears it before adding rows, and
     * later pages append their rows to the end.
     */
    private List<AddFriendsBean> listCollectionList = new ArrayList<>();
    private  String content="列表中仅显示成功邀请的好友。列表中好友完成首次购买后，您即可获得优惠礼包。点此查看详细规则";
    private int count =0;// 调整得到的数据为0的时候，刷新页面，避免重复添加一个空的数据。
    /**
     * Filled by the reply to getShardUrl, which arrives asynchronously. shareWeixinFriend appends
     * "cod=" and the stored code to whatever value it holds at that moment.
     */
    private String wexinUrl ="";

    private String WEIXIN_ID= App.WEIXIN_ID;
    private String AppSecret= App.AppSecret;
    private ShareDialog shareDialog;
    private IWXAPI weixin_api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviteallfriends);

        // Inflated before initView, because initView looks up tv_content and tv_sure inside this
        // footer and attaches it to the list.
        bottomView = getLayoutInflater().inflate(R.layout.allpeople_detatil, null);
        mContext = this;
        sps = new SPStorage(mContext);
        // May be null when the intent carries no such extra. setonclickListener only fills the two
        // total fields when it is present.
        bean = (PeopleInvite) getIntent().getSerializableExtra("bean");
        initView();
        getAllpeople();
        initDialog();
        getShardUrl();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);

        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile.setText("已邀请好友详情");

        tv_allred = (TextView)findViewById(R.id.tv_allred);
        tv_allpeople = (TextView)findViewById(R.id.tv_allpeople);

        tv_content = (TextView) bottomView.findViewById(R.id.tv_content);
        tv_sure = (TextView) bottomView.findViewById(R.id.tv_sure);

        // Only the last eight characters of content become clickable. With a text of length N, the
        // span covers indexes N-8 to N, which is the closing "view rules" phrase. The dialog it
        // shows is created later by initDialog, which works because the span only reads dialog
        // when it is tapped.
        setTextColorAndClick(mContext, tv_content, content, content.length()-8, content.length(), "#A67D61");

        ll_addfriendslist = (XListView)findViewById(R.id.ll_addfriendslist);
        ll_addfriendslist.addFooterView(bottomView);

        setonclickListener();

    }

    private void setonclickListener() {

        if (bean!=null){
            tv_allred.setText(bean.getAllcoupons());
            tv_allpeople.setText(bean.getAllnum());
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        ll_addfriendslist.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // page is reset at once, but the request for it is only sent when the delayed
                // runnable fires 2000 ms later.
                page=1;
                // 刷新逻辑
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAllpeople();
                    }
                }, 2000);

            }

            @Override
            public void onLoadMore() {
                // Incremented before the request. onFailure decrements it again, so a failed page
                // is not skipped.
                page++;
                getAllpeople();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing requires a saved token. Without one the user only gets a login prompt.
                if (TextUtils.isEmpty(sps.getTOKEN())){
                    AndroidUtils.showBottomToast(mContext,"请登录后操作");
                }else {
                    shardContent();
                }
            }
        });

    }


    public void shardContent(){

        shareDialog = new ShareDialog(mContext);
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });


        GridView gridView = shareDialog.getGridView();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Created lazily on the first tap in the share grid and reused after that.
                // shareWeixinFriend depends on this having run.
                if (weixin_api==null){
                    weixin_api = WXAPIFactory.createWXAPI(Activity_InviteAllFriends.this, WEIXIN_ID);

                }

                //微信好友
                if (position == 0) {
                    // Grid position 0 sends to a WeChat chat and position 1 to Moments. Taps on
                    // any other position do nothing.
                    shareWeixinFriend(false);
                } else if (position == 1) {
                    //微信朋友圈
                    shareWeixinFriend(true);
                }

            }
        });

    }

    /**
     * 获取已经邀请的列表信息
     */
    public void getAllpeople(){

        // With no stored user id, no request is made and the list shows the single flagged row.
        if (sps.getUserId()==null||"".equals(sps.getUserId())){
            getOneData();
            return;
        }

        HttpUrlConnecttion.getinvitelist(mContext, sps.getUserId(), page, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                JavaUtils.outPrint("获取列人数："+response.toString());

                // optJSONArray yields null when "result" is missing or is not an array, and the
                // branches below treat both cases the same way.
                JSONArray array = response.optJSONArray("result");

                // A missing "result" or an empty first page shows the placeholder row in place of the
                // old rows. That row is added at most once, because count guards it. An empty later
                // page only ends load-more.
                if ((array==null||array.length()==0)&&page==1){

                    listCollectionList.clear();
                    getOneData();

                       }else if (array==null){
                           ll_addfriendslist.setPullLoadEnable(false);
                       }else{
                       // 第一页先清空再添加
                      if (listCollectionList!=null&&listCollectionList.size()>0&&page==1){
                          listCollectionList.clear();
                      }
                       Gson gson = new Gson();
                       // Gson maps each element of the array to an AddFriendsBean through the list
                       // TypeToken.
                       List<AddFriendsBean> newList = gson.fromJson(array.toString(), new TypeToken<List<AddFriendsBean>>() {
                       }.getType());
                       listCollectionList.addAll(newList);

                       // A page with fewer than 10 rows is treated as the last one. For example, 7
                       // rows turns load-more off, while exactly 10 rows keeps it on. In that case
                       // the next request returns an empty array, which reaches this same check
                       // with size 0 and then turns load-more off.
                       if (newList.size()<10){
                           ll_addfriendslist.setPullRefreshEnable(true);
                           ll_addfriendslist.setPullLoadEnable(false);
                       }else{
                           ll_addfriendslist.setPullRefreshEnable(true);
                           ll_addfriendslist.setPullLoadEnable(true);
                       }

                       // The adapter is created once and then only refreshed with the same list,
                       // so the footer and scroll position stay attached to one adapter.
                       if (addFriendsAdapter==null){
                           addFriendsAdapter = new AddFriendsAdapter(mContext,listCollectionList);
                           ll_addfriendslist.setAdapter(  addFriendsAdapter);
                       } else{
                           addFriendsAdapter.updateListView(listCollectionList);
                       }

                   }

                // Ends the pull-to-refresh animation only if one is running. The load-more
                // indicator is stopped only for pages past the first.
                if (ll_addfriendslist.ismPullRefreshing()) {
                    ll_addfriendslist.stopRefresh();
                }

                if (page>1){
                    ll_addfriendslist.stopLoadMore();
                }



            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The failed page is asked for again by the next load-more.
                if (page>1){
                    page--;
                    ll_addfriendslist.stopLoadMore();
                }
                ll_addfriendslist.stopRefresh();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A non-JSON failure is routed to the JSON overload with a null body, so both
                // kinds of failure get the same page rollback and indicator handling.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    /**
     * Builds the rules dialog once, sized to its content and centred. It is only shown from the
     * clickable span in the footer text.
     */
    private void initDialog() {

        view = getLayoutInflater().inflate(R.layout.rule_dialog, null);
        dialog = new Dialog(this,R.style.myDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        // The view with id tv_cancel is the only control that dismisses the dialog.
        final TextView sure = (TextView) view.findViewById(R.id.tv_cancel);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Applies a ClickableSpan from starPosition (inclusive) to endPosition (exclusive), colouring
     * that text with colors and no underline. Color.parseColor throws IllegalArgumentException for
     * a colour string it cannot parse. LinkMovementMethod is what makes the span respond to taps,
     * and the transparent highlight hides the press background.
     */
    public void setTextColorAndClick(final Context context, TextView textView, String orignalText, int starPosition, int endPosition, final String colors) {
        SpannableString spanString = new SpannableString(orignalText);

        spanString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(colors));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                dialog.show();
            }
        }, starPosition, endPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spanString);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void shareWeixinFriend(boolean isTimelineCb)  {
        // Falls back to "0" when no code is stored, so the link always ends with "cod=" followed
        // by a value.
        String curentcode="0";
        if (sps.getCODE()!=null) {
             curentcode = sps.getCODE();
        }
        String url = wexinUrl + "cod=" +curentcode;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = App.ShardTitile;
        msg.description = App.ShardContent;
        // The thumbnail is decoded from the shard resource and converted to bytes by WXutil before
        // it is attached to the message.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.shard);
        msg.thumbData = WXutil.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // true selects the Moments scene and false selects a one-to-one chat. The request is then
        // handed to the API object created in the grid click handler.
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        this.weixin_api.sendReq(req);
        shareDialog.dismiss();
    }
    /**
     * Gives each request an id made from the type followed by the current time in milliseconds,
     * for example "webpage" plus that millisecond count. A null type yields the time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void getOneData(){
      // Guarded by count, so repeated calls after the first add nothing. The row is appended to
      // whatever listCollectionList holds, and callers clear the list first when there is a page-1
      // reply.
      if (count==0) {
          AddFriendsBean bean = new AddFriendsBean();
          bean.setIsdata(true);
          ll_addfriendslist.setPullLoadEnable(false);
          listCollectionList.add(bean);
          // A fresh adapter replaces any existing one, so addFriendsAdapter now points at the list
          // holding only this row.
          addFriendsAdapter = new AddFriendsAdapter(mContext, listCollectionList);
          ll_addfriendslist.setAdapter(addFriendsAdapter);
          count++;
          // Both pull-to-refresh and load-more end up disabled, so this view stays until the
          // activity is recreated.
          ll_addfriendslist.setPullRefreshEnable(false);
      }
    }


    /**
     * Requests the share link only when a code is stored and keeps the "result" string from the
     * reply. There is no failure handler here, so on error wexinUrl keeps its earlier value.
     */
    public void getShardUrl(){

        if (sps.getCODE()==null){
            AndroidUtils.showBottomToast(mContext, "请先登录");
        }else {
            HttpUrlConnecttion.getShardURL(mContext, sps.getCODE(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    wexinUrl =response.optString("result");
                }
            });
        }

    }


}
