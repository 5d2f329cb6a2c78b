/*
 * Lists the user's financial-adviser messages, fetched from the server with message type "3", in a
 * ListView. Tapping a message whose smalltype is "1" fills a prebuilt dialog with the adviser's
 * request and shows it. The dialog's buttons then accept or reject the request identified by that
 * message's orderkey, which is held in lisid between the tap and the button press. Accept and
 * reject results only produce a toast with the server's msg field.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.MonentyAdapterInfo;
import com.beltatia.business.Bean.AllMessAgeBean;
import com.beltatia.business.Bean.MoneyTeachInMenue;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class Activity_MoneyTeacher extends Activity{
    private Context mContext;
    private RelativeLayout iv_back;
    private TextView tv_titile,tv_content;
    private TextView tv_sure;
    private SPStorage spStorage;
    private View rootView;
    private AllMessAgeBean bean;
    //lv
    private ListView lv_listview;
    private  MonentyAdapterInfo adapterInfo;
    private List<MoneyTeachInMenue>moneyTeachInMenues;
    //dialog
    private  Dialog dialog;
    private View view;
    /**
     * Empty until a type "1" message is tapped; each tap overwrites it with that message's
     * orderkey.
     */
    private  String lisid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        spStorage=new SPStorage(mContext);
        rootView= LayoutInflater.from(mContext).inflate(R.layout.activity_moneyteacher, null);
        // The intent extra "bean" is cast to AllMessAgeBean; a different stored type would fail
        // here with ClassCastException.
        bean= (AllMessAgeBean) getIntent().getSerializableExtra("bean");
        setContentView(rootView);
        //获取通知
        fundmessage();
        initView();
        setOnclicklistener();
    }

    private void initView() {
        iv_back= (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile= (TextView) findViewById(R.id.tv_titile);
        tv_sure= (TextView) findViewById(R.id.tv_sure);
        tv_titile.setText("您的理财师");
        lv_listview= (ListView) findViewById(R.id.lv_listview);
        // The dialog layout is inflated once and reused; only tv_content is rewritten on each tap.
        view=getLayoutInflater().inflate(R.layout.is_access_dialog,null);
        tv_content= (TextView) view.findViewById(R.id.tv_content);
        initDialog();

    }
    /**
     * Builds the dialog once with wrap-content size, centred; it is shown and dismissed
     * repeatedly, never rebuilt.
     */
    private void initDialog(){
        dialog =new Dialog(Activity_MoneyTeacher.this,R.style.myDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        //get textview
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        final TextView bt_quxiao = (TextView) view.findViewById(R.id.tv_cancel);
        // Cancel both closes the dialog and sends a rejection for whatever lisid holds at that
        // moment.
        bt_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialog.dismiss();
                //拒绝理财师请求。
                reqfalse(lisid);
            }
        });
        // Confirm closes the dialog and sends an acceptance for the current lisid.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //同意理财师请求。
                confirmreq(lisid);
            }
        });
    }
    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The item is taken from the adapter; a failed cast or a null field is caught
                    // and only printed, so the tap then does nothing.
                    MoneyTeachInMenue moneyTeachInMenue= (MoneyTeachInMenue) parent.getAdapter().getItem(position);
                    String type=moneyTeachInMenue.getSmalltype();
                    //同意或者拒绝
                    if("1".equals(type)){
                        tv_content.setText("你的推荐人,"+moneyTeachInMenue.getLeavemsg()+"注册理财师请求成为你的理财师。若你同意,TA将可以根据你所持有的基金组合为你推荐产品。");
                        dialog.show();
                        // Setting lisid after show is fine, because it is read only when a dialog
                        // button is pressed.
                        lisid=moneyTeachInMenue.getOrderkey();//消息id
                    }
                    if("2".equals(type)){

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
    public void fundmessage() {
        HttpUrlConnecttion.getMessages("3", new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String str) {
                // The "messages" array is pulled out of the response and parsed by Gson into the
                // list; each call replaces both the list and the adapter.
                String jsonStr = JsonUtils.getJsonValue(str, "messages");
                moneyTeachInMenues = new Gson().fromJson(jsonStr,
                        new TypeToken<List<MoneyTeachInMenue>>() {
                        }.getType());
                adapterInfo = new MonentyAdapterInfo(mContext, moneyTeachInMenues);
                lv_listview.setAdapter(adapterInfo);
            }

            @Override
            public void onFail(String str) {
                new doNetonFail(mContext, str).showFailToast();
            }
        });
    }
    //同意
    public void confirmreq(String lcsid) {
        // Sends the stored user id together with the message key. Only onSuccess is overridden, so
        // a failed request shows no toast.
        HttpUrlConnecttion.confirmreq(mContext, spStorage.getUserId(),lcsid, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,   final JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JavaUtils.outPrint("同意理财师的查看所持基金请求" + response.toString());
                AndroidUtils.showBottomToast(mContext,response.optString("msg"));
            }
        });
    }
    //拒绝
    public void reqfalse(String lcsid) {
        // Same request shape as confirmreq, sent to the reject endpoint; on success the server's
        // msg field is shown.
        HttpUrlConnecttion.reqfalse(mContext, spStorage.getUserId(), lcsid, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JavaUtils.outPrint("拒绝理财师的查看所持基金请求" + response.toString());
                AndroidUtils.showBottomToast(mContext,response.optString("msg"));
            }
        });
    }
}
