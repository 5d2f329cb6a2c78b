/*
 * Handles a fund page's social actions: like and unlike requests for a fund, whose outcome goes to
 * the IFundUserComm view, and sharing the fund as a web page through the WeChat SDK. share stores
 * the fund and wires up a ShareDialog whose grid items call shareWeixinFriend. That method reads
 * the stored fund and dialog, so share must run before an item is tapped. The IWXAPI handle is
 * created in the constructor with the app id taken from App.
 */
package com.beltatia.business.Presenter.FundInfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.beltatia.business.App;
import com.beltatia.business.Bean.FundInfo.FundsInfoBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.HttpUrlInfoAddress;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.View.IView.IFundUserComm;
import com.beltatia.business.View.ShareDialog;
import com.beltatia.business.WWboConstant.WXutil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class FundUserCommPresenter {
    String TAG="FundUserCommPresenter";
    IFundUserComm view;
    Activity mActivity;
    private ShareDialog shareDialog;
    private  IWXAPI weixin_api;
    private  String WEIXIN_ID=App.WEIXIN_ID;
    private  String AppSecret=App.AppSecret;
    /**
     * Fund being shared; share sets it, and its id and name are read when the message is built.
     */
    FundsInfoBean bean;

    public FundUserCommPresenter(Activity mActivity, IFundUserComm view) {
        this.mActivity = mActivity;
        this.view = view;
        weixin_api = WXAPIFactory.createWXAPI(mActivity, WEIXIN_ID);
    }

    public void share(FundsInfoBean bean) {
        this.bean=bean;
        // A new dialog replaces the field on each call, so the dismiss calls act on the latest
        // one.
        shareDialog = new ShareDialog(mActivity );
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
                // Position 0 sends to a single chat and position 1 to the timeline; any other
                // position does nothing.
                if (position == 0) {
                    shareWeixinFriend(false);
                } else if (position == 1) {
                    if (weixin_api == null) {
                        weixin_api = WXAPIFactory.createWXAPI(mActivity, WEIXIN_ID);
                    }
                    shareWeixinFriend(true);
                }
            }
        });


    }

    /**
     * The link is SHARDURL followed by the fund id, and the description is the fund name; true
     * selects the timeline scene and false a single chat.
     */
    private void shareWeixinFriend(boolean isTimelineCb) {
        String url=HttpUrlInfoAddress.SHARDURL+bean.getId();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "推荐您一个牛交所上的好基金";
        msg.description = bean.getName();

        Bitmap thumb= BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.shard);
        // thumbData takes bytes, so the decoded bitmap is converted before sending.
        msg.thumbData = WXutil.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene =isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        weixin_api.sendReq(req);
        shareDialog.dismiss();
    }

    /**
     * Builds a per-request transaction tag: "webpage" gives "webpage" followed by the current
     * millisecond count, and null gives the digits alone.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Like and unlike both report a success flag and the raw response to the view, after a toast
     * on failure, so the view learns either outcome.
     */
    public void doUnLike(int id) {
        HttpUrlConnecttion.doUnLikeFunds(id+"", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                view.doUnLike(true,response);

            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity,response).showFailToast();
                view.doUnLike(false,response);


            }
        });
    }
    public void doLike(int id) {
        HttpUrlConnecttion.doLikeFunds(id+"", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                view.doLike(true,response);


            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mActivity,response).showFailToast();
                view.doLike(false,response);

            }
        });
    }

}
