/*
 * Shows the "system" message list. On creation it requests messages with the argument "5". The
 * "messages" field of the reply is parsed into AllMessAgeBean items and shown through a
 * StatusAdapter in "system" mode. Tapping a row opens one of three screens, chosen by the
 * message's small type; other rows do nothing.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Adapter.StatusAdapter;
import com.beltatia.business.Bean.AllMessAgeBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Activity_Systeminfo extends Activity {
	private Context mContext;
	private RelativeLayout iv_back;
	private TextView tv_title;
	private SPStorage spStorage;
	private ListView ll_listinfo;
	/**
	 * Stays null until the first successful reply, and each successful reply replaces it with a
	 * freshly parsed list.
	 */
	private List<AllMessAgeBean> allMessAgeBeans;
	private StatusAdapter statusAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmoneyinfo);
		mContext=this;
		spStorage=new SPStorage(mContext);
		// initView must run before fundmessage, because the success callback sets the adapter on
		// ll_listinfo.
		initView();
		fundmessage();
		setOnclicklistener();
	}
	private void initView(){
		iv_back=(RelativeLayout) findViewById(R.id.iv_back);
		tv_title=(TextView) findViewById(R.id.tv_titile);
		tv_title.setText("系统消息");
		ll_listinfo=(ListView) findViewById(R.id.ll_listinfo);
	}
	private void setOnclicklistener(){
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		ll_listinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				try {
					// Any exception from the lookup or the cast is caught below and printed, so a
					// bad row leaves this screen open and unchanged.
					AllMessAgeBean allMessAgeBean=(AllMessAgeBean) parent.getAdapter().getItem(
							position);
					if(allMessAgeBean!=null)
					{
						Intent intent = new Intent();
						Class clas = null;
						String type=allMessAgeBean.getSmalltype();
						// message subtype decides which screen opens
						if("1".equals(type)){
							clas = Activity_Favourable.class;
						}else if("3".equals(type)){
							clas = Activity_RechargeMoney.class;
						}else if("2".equals(type)){
							clas = Activity_CountSalef.class;
						}
						// A null or unmatched small type leaves clas null, so nothing starts; for
						// example, type "4" produces no navigation.
						if (clas != null) {
							intent.setClass(mContext, clas);
							startActivity(intent);
						}
					}
					
				
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		});
	}


	public void fundmessage(){
		HttpUrlConnecttion.getMessages("5",new OkHttpUtil.OnNetWorkSuccess() {
			
			@Override
			public void onSuccess(String result) {
				// Only the "messages" field is kept and parsed as a JSON array into a list; a new
				// adapter is built on every success instead of refreshing the old one.
				String message=JsonUtils.getJsonValue(result, "messages");	
				allMessAgeBeans=new Gson().fromJson(message, new TypeToken<List<AllMessAgeBean>>(){}.getType());
				statusAdapter=new StatusAdapter(mContext, allMessAgeBeans,"system");
				
				ll_listinfo.setAdapter(statusAdapter);
				
			}
			@Override
			public void onFail(String errString) {
				// A failure only shows a toast; the list keeps whatever adapter it already had, or
				// stays empty.
				new doNetonFail(mContext, errString).showFailToast();
			}
		});
	}

	
}
