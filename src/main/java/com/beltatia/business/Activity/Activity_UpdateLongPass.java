/*
 * Changes the login password. The old password, the new password and its confirmation are checked
 * locally, and only input that passes every check is sent with doModifyLoginPassword. A success
 * closes the screen; a failure shows a toast and keeps the screen open.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.SPStorage;

public class Activity_UpdateLongPass extends Activity{

	private RelativeLayout iv_back;
	private TextView tv_titile,tv_sure;
	private EditText et_old_pass,et_new_pass,et_surenew_pass;
	private Activity mActivity;
	private SPStorage spStorage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatelongpass);
		mActivity=this;
		spStorage=new SPStorage(mActivity);
		initView();
		setOnclickListener();
	}
	private void initView(){
		iv_back=(RelativeLayout) findViewById(R.id.iv_back);
		tv_titile=(TextView) findViewById(R.id.tv_titile);
		tv_titile.setText("修改登录密码");
		tv_sure=(TextView) findViewById(R.id.tv_sure);
		et_old_pass=(EditText) findViewById(R.id.et_old_pass);
		et_new_pass=(EditText) findViewById(R.id.et_new_pass);
		et_surenew_pass=(EditText) findViewById(R.id.et_surenew_pass);
	}
	private void setOnclickListener(){
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					String oldpass=et_old_pass.getText().toString();
					String newpass=et_new_pass.getText().toString();
					String suerpass=et_surenew_pass.getText().toString();
				// An old password that is empty or shorter than 6 characters is rejected before
				// any request is sent; for example, "abc12" (5 characters) only shows a toast.
				if(oldpass==null||"".equals(oldpass)||oldpass.length()<6){
					AndroidUtils.showBottomToast(mActivity, "原始密码不正确");
					return;
				}
				// The new password must also be at least 6 characters long.
				if(newpass==null||"".equals(newpass)||newpass.length()<6){
					AndroidUtils.showBottomToast(mActivity, "密码长度至少6位");
					return;
				}
				// Checked after the length rules, so a valid "abcdef" with the confirmation
				// "abcdeg" shows the mismatch toast.
				if(!newpass.equals(suerpass)){
					AndroidUtils.showBottomToast(mActivity, "两次密码输入不一致");
					return;
				}
				
				// Reached only when all three checks pass.
				changepwd(oldpass,newpass);
			}
		});
	}
	public void changepwd(String oldpass,String newPass){
		HttpUrlConnecttion.doModifyLoginPassword(oldpass,newPass, new OkHttpUtil.OnNetWorkSuccess() {
			
			@Override
			public void onSuccess(String result) {
				
				// Success only closes the screen; no result code is set and nothing is stored
				// locally.
				finish();
			}
			
			@Override
			public void onFail(String errString) {
				// On failure the screen stays open with the fields still filled in, so the user
				// can retry.
				new doNetonFail(mActivity, errString).showFailToast();
			}
		});
	}
}
