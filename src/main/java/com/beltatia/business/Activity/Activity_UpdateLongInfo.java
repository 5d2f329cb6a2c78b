/*
 * Changes the login account to a new phone number or email address. The two radio buttons switch
 * mode by setting byPhone and posting a hint and icon change through uihandler. The send-code
 * button checks the input, disables itself and asks for a verification code; on success, handler
 * runs a per-second countdown on the button label, 60 seconds for phone and 300 for email. The
 * submit button sends the account and code to the phone or email reset call, saves the new account
 * locally and returns result code 120.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Bean.NetSimpleBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;

public class Activity_UpdateLongInfo extends Activity{

	private RelativeLayout iv_back;
	private TextView tv_titile;
	private RadioButton rb_phone_getpass,rb_email_getpass;
	private Activity mActivity;
	private EditText et_login_info,et_vlade_code;
	private TextView iv_send_vidale_code,tv_findback_pass;
	private ImageView iv_phone_icon;
	private String key="account";
	/**
	 * Starts true, so the screen is in phone mode until the email radio button is checked.
	 */
	private boolean byPhone=true;
	/**
	 * Phone countdown seconds; it returns to 60 when it reaches zero and is also shown in the wait
	 * toast.
	 */
	private int time=60;
	/**
	 * Email countdown seconds; it returns to 300 when it reaches zero.
	 */
	private int emailTime=300;
	private SPStorage spStorage;
	/**
	 * Mirrors byPhone: 1 in phone mode, 2 in email mode.
	 */
	private int checked=1;
	/**
	 * what 1 switches the hint and icon to email, and what 2 switches them to phone; the hint text
	 * arrives in msg.obj.
	 */
	Handler uihandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				et_login_info.setHint(msg.obj+"");
				iv_phone_icon.setBackgroundResource(R.drawable.email);
				break;
			case 2:
				et_login_info.setHint(msg.obj+"");
				
				iv_phone_icon.setBackgroundResource(R.drawable.phone_them);
				break;

			default:
				break;
			}
		};
	};
	// countdown for the verification code button, ticking once per second
	Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each tick decrements the counter. If it is not yet zero, a thread sleeps one second
			// and posts the same tag back. The chain stops when the counter reaches zero or the screen
			// finishes. The two tags keep the phone and email counters separate.
			if("RefishTime".equals(msg.obj)){
            	// Worked example: the first tick comes straight from sendVerifyCode and takes time
            	// from 60 to 59, showing "59秒". After 59 more one-second ticks, time reaches 0,
            	// the label is reset and time goes back to 60, so the wait is about 59 seconds.
            	time--;
            	if(time==0){
            		iv_send_vidale_code.setText("获取验证码");
            		iv_send_vidale_code.setClickable(true);
            		time=60;
            	}else{
            		iv_send_vidale_code.setText(time+"秒");
            		new Thread(new Runnable() {

						@Override
						public void run() {
							
							try {
								Thread.sleep(1000);
								Message message =Message.obtain();
								message.obj="RefishTime";
								// A finished screen ends its countdown.
								if (!isFinishing()) {
									handler.sendMessage(message);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						
							
						}
					}).start();
            	}
            	
            }
			if("RefishTime1".equals(msg.obj)){
            	// The same as the phone branch, but starting from 300: the first tick shows
            	// "299秒", and the label comes back after about 299 seconds.
            	emailTime--;
            	if(emailTime==0){
            		iv_send_vidale_code.setText("获取验证码");
            		iv_send_vidale_code.setClickable(true);
            		emailTime=300;
            	}else{
            		iv_send_vidale_code.setText(emailTime+"秒");
            		new Thread(new Runnable() {

						@Override
						public void run() {
							
							try {
								Thread.sleep(1000);
								Message message =Message.obtain();
								message.obj="RefishTime1";
								// A finished screen ends its countdown.
								if (!isFinishing()) {
									handler.sendMessage(message);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						
							
						}
					}).start();
            	}
            	
            }
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatelonginfo);
		mActivity=this;
		spStorage=new SPStorage(mActivity);
		initView();
		setOnclickListener();
	}
	private void initView(){
		iv_back=(RelativeLayout) findViewById(R.id.iv_back);
		tv_titile=(TextView) findViewById(R.id.tv_titile);
		tv_titile.setText("修改登录账号");
		rb_phone_getpass=(RadioButton) findViewById(R.id.rb_phone_getpass);
		rb_email_getpass=(RadioButton) findViewById(R.id.rb_email_getpass);
		et_login_info=(EditText) findViewById(R.id.et_login_info);
		et_vlade_code=(EditText) findViewById(R.id.et_vlade_code);
		iv_send_vidale_code=(TextView) findViewById(R.id.iv_send_vidale_code);
		tv_findback_pass=(TextView) findViewById(R.id.tv_findback_pass);
		iv_phone_icon=(ImageView) findViewById(R.id.iv_phone_icon);
	}
	private void setOnclickListener(){
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		rb_email_getpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Only the newly checked button acts; the callback for the button being unchecked
				// has isChecked false and is ignored, so each switch posts one message.
				if(isChecked){
					byPhone=false;
					Message message=Message.obtain();
					message.obj="请输入新的邮箱";
					message.what=1;
					checked=2;
					uihandler.sendMessage(message);
				}
				
			}
		});
		rb_phone_getpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					byPhone=true;
					Message message=Message.obtain();
					message.obj="请输入新的手机号";
					checked=1;
					message.what=2;
					uihandler.sendMessage(message);
				}
			}
		});
		tv_findback_pass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The account is read from the same field used to request the code; no format
				// check is done here, only in the send-code path.
				String account=et_login_info.getText().toString();
				bindUpdatLogininfo(account);
			}
		});
		iv_send_vidale_code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(byPhone){
					// The idle label contains "获取验", set at start and when a countdown ends;
					// during a countdown the label shows seconds, so a click there only shows the
					// wait toast.
					if(iv_send_vidale_code.getText().toString().contains("获取验")){
						String phone=et_login_info.getText().toString();
						// Invalid numbers show a toast and send no request.
						if(AndroidUtils.isMobileNO(phone)){
							// Clicks are disabled before the request. A failed request or the
							// countdown reaching zero re-enables them.
							iv_send_vidale_code.setClickable(false);
							key="account";
							sendVerifyCode(phone);
						}else{
							AndroidUtils.showBottomToast(mActivity, "请输入正确的手机号");
						}
					}else{
						AndroidUtils.showBottomToast(mActivity, "请"+time+"秒后再试");
					}
				}else{
					if(iv_send_vidale_code.getText().toString().contains("获取验")){
						String emal=et_login_info.getText().toString();
						// An address only needs to contain "@" to be accepted.
						if(emal.contains("@")){
							iv_send_vidale_code.setClickable(false);
							key="email";
							sendVerifyCode(emal);
						}else{
							AndroidUtils.showBottomToast(mActivity, "请输入有效的邮箱");
						}
					}else{
						AndroidUtils.showBottomToast(mActivity, "请"+emailTime+"秒后再试");
					}
				}
					
				
			}
		});
	}
	public void getViladecode(String phone){
		
	}
	public void getVilademailcode(String emal){
		
	}
	//修改登录账号
	public void bindUpdatLogininfo(final String account){
		final String code=et_vlade_code.getText().toString();
		// An empty code shows a toast and sends nothing.
		if(!"".equals(code)&&code!=null){
			// The phone or email reset call is chosen by the mode selected when submitting.
			if(byPhone){
				HttpUrlConnecttion.doResetAccountTel(account, code, new OkHttpUtil.OnNetWorkSuccess() {
					
					@Override
					public void onSuccess(String result) {
						// The new account is stored locally before closing, and result code 120
						// tells the calling screen that the change succeeded.
						spStorage.saveACCOUNT(account);
						setResult(120);
						finish();
					}
					
					@Override
					public void onFail(String errString) {
						new doNetonFail(mActivity, errString).showFailToast();
					}
				});
			}else{
				HttpUrlConnecttion.doResetAccountEmail(account, code, new OkHttpUtil.OnNetWorkSuccess() {
					
					@Override
					public void onSuccess(String result) {
						spStorage.saveACCOUNT(account);
						setResult(120);
						finish();
					}
					
					@Override
					public void onFail(String errString) {
						new doNetonFail(mActivity, errString).showFailToast();
					}
				});
			}
		}else{
			AndroidUtils.showBottomToast(mActivity, "请输入验证码");
		}
	}
	public void sendVerifyCode(String phone){
		// Phone and email both use this one request; only the value passed in differs.
		HttpUrlConnecttion.getVerifyCodeReg(phone, new OkHttpUtil.OnNetWorkSuccess() {
            
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                // The reply is parsed only for its message, which is shown as a toast; the
                // countdown starts on any success callback.
                NetSimpleBean nb=gson.fromJson(result, NetSimpleBean.class);
                Message message=Message.obtain();
                // byPhone is read when the response arrives. The countdown therefore follows the mode
                // selected at that moment, not when the request was made.
                if(byPhone){
                    message.obj = "RefishTime";
                }else{
                    message.obj = "RefishTime1";
                }
                handler.sendMessage(message);
                AndroidUtils.showBottomToast(mActivity, nb.getMsg());
                
            }
            
            @Override
            public void onFail(String errString) {
                // Re-enables the button so the user can request again without waiting for a
                // countdown.
                iv_send_vidale_code.setClickable(true);
                new doNetonFail(mActivity, errString).showFailToast();
            }
        });
	}
	
}
