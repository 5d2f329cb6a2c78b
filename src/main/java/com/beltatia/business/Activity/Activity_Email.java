/*
 * Email registration screen: the user enters an email, a password twice, a verification code and
 * an invite code, asks the server for a code, and submits registration once local checks pass. The
 * send-code view is locked by its own label text. It is usable only while it shows the get-code
 * label; after a successful send request, the shared handler runs a once-per-second countdown that
 * rewrites the label until it resets. The same handler also swaps the register button background
 * when the terms checkbox changes. Network calls go through HttpUrlConnecttion with success and
 * fail callbacks, and a successful registration closes the screen.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Bean.NetSimpleBean;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.HttpView.doNetonSuccess;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.google.gson.Gson;

public class Activity_Email extends Activity {
    private EditText et_login_info;
    private EditText input_pass;
    private EditText inputsure_pass;
    private EditText et_yaoqingma;
    private EditText et_vlade_code;
    private TextView iv_send_vidale_code;
    private RelativeLayout iv_back;
    private TextView tv_regist_count;
    private CheckBox tv_agree;
    private TextView ch_tiaokuan;
    private SharedPreferences sharedPreferences;
    private static final String TAG = "Activity_Login";
    private Context mContext;
    /**
     * Counted down by the handler and put back to 300 when it reaches 0, so each countdown lasts
     * 300 one-second ticks; the resend toast also reads it.
     */
    private int time = 300;  //初始化验证码重发时间

    //重发验证码handler处理重发时间
    Handler handler = new Handler() {
        // Handles three message kinds keyed by a string in msg.obj: the countdown tick and the two
        // checkbox states. msg.obj must not be null, since the first test calls equals on it.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj.equals("RefishTime")) {
                // Example: the first tick after a send takes time from 300 to 299 and shows that
                // count. After 299 more ticks time is 0, the label returns to the get-code text
                // and clicks are allowed again.
                time -= 1;
                if (time == 0) {
                    iv_send_vidale_code.setText("获取验证码");
                    iv_send_vidale_code.setClickable(true);
                    // Reset here so the next countdown again starts from the full 300.
                    time = 300;

                } else {
                    iv_send_vidale_code.setText(time + "秒");
                    // Each tick schedules the next one from a background thread that sleeps one
                    // second. The chain stops when time reaches 0 or the screen finishes.
                    // sendMessage hands the tick back to this handler, which runs it on the thread
                    // that created it.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                Message msg = Message.obtain();
                                msg.obj = "RefishTime";
                                // A finished screen ends its countdown.
                                if (!isFinishing()) {
                                    handler.sendMessage(msg);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            } else if ("cancle".equals(msg.obj)) {
                // Unchecking the terms box gives the register button one background, checking it
                // another. The register click still tests isChecked itself, so the background
                // alone does not block registration.
                tv_regist_count.setBackgroundResource(R.drawable.corners_low_cancle);
            } else if ("select".equals(msg.obj)) {
                tv_regist_count.setBackgroundResource(R.drawable.corners_low_bggray_text);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_email);
        sharedPreferences = getSharedPreferences("JupshConfig", MODE_PRIVATE);
        // initView must run first, since the listeners are attached to the views it looks up.
        initView();
        setonClickListener();
    }


    private void initView() {
        et_login_info = (EditText) findViewById(R.id.et_login_info);
        input_pass = (EditText) findViewById(R.id.input_pass);
        inputsure_pass = (EditText) findViewById(R.id.inputsure_pass);
        et_yaoqingma = (EditText) findViewById(R.id.et_yaoqingma);
        et_vlade_code = (EditText) findViewById(R.id.et_vlade_code);
        iv_send_vidale_code = (TextView) findViewById(R.id.iv_send_vidale_code);
        tv_regist_count = (TextView) findViewById(R.id.tv_regist_count);
        tv_agree = (CheckBox) findViewById(R.id.tv_agree);
        ch_tiaokuan = (TextView) findViewById(R.id.ch_tiaokuan);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        String content = "我已阅读并同意";
        AndroidUtils.setCheckBoxTextColor(mContext, tv_agree, content, new String[]{"我已阅读并同意"}, "#6c7B8A");
    }

    private void setonClickListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //条款
        ch_tiaokuan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the terms screen on touch-down, tagged with where=regist, and resets the
                // text colour on touch-up. Returning true consumes the touch, so no separate click
                // event fires.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ch_tiaokuan.setTextColor(Color.parseColor("#6c7B8A"));
                    Intent intent = new Intent(mContext, Activity_Private.class);
                    intent.putExtra("where", "regist");
                    startActivity(intent);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ch_tiaokuan.setTextColor(Color.WHITE);
                }
                return true;
            }
        });

        //checkbox事件处理
        tv_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    Message msg = Message.obtain();
                    msg.obj = "cancle";
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.obj = "select";
                    handler.sendMessage(msg);
                }
            }
        });


        iv_send_vidale_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text acts as the lock: the get-code label restored at the end of a
                // countdown contains this prefix, while a running countdown shows a number of
                // seconds.
                if (iv_send_vidale_code.getText().toString().contains("获取验")) {
                    String str_e = et_login_info.getText().toString();  //获取登录信息
                    if (AndroidUtils.isEmail(str_e)) {
                        // Clicks are disabled before the request so a second tap cannot send
                        // another. onFail turns them back on, while on success the countdown keeps
                        // them off until it ends.
                        iv_send_vidale_code.setClickable(false);
                        sendVerifyCode(str_e);
                    } else {
                        AndroidUtils.showBottomToast(mContext, "请输入有效的邮箱");
                    }
                } else {
                    // During a countdown, the toast reports the seconds left from the shared time
                    // field.
                    AndroidUtils.showBottomToast(mContext, "请" + time + "秒后再试");

                }
            }
        });

        tv_regist_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_email = et_login_info.getText().toString();
                String str_pass = input_pass.getText().toString();
                String str_surepass = inputsure_pass.getText().toString();
                String str_vidale_code = et_vlade_code.getText().toString();
                String str_yaoqingma = et_yaoqingma.getText().toString();

                //判断邮箱
                if (AndroidUtils.isEmail(str_email)) {
                    // Checks run in order and only the first failing one is reported: email,
                    // non-empty password, length of at least 6, matching confirmation, non-empty
                    // code, then the terms box. For example, a 5-character password shows the
                    // length message even if the confirmation also differs.
                    if ("".equals(str_pass) || str_pass == null) {
                        AndroidUtils.showBottomToast(mContext, "密码不能为空");
                    } else if (str_pass.length() < 6) {
                        AndroidUtils.showBottomToast(mContext, "密码小于6位");
                    } else if (!str_pass.equals(str_surepass)) {
                        AndroidUtils.showBottomToast(mContext, "两次输入密码不一致");
                    } else if ("".equals(str_vidale_code) || str_vidale_code == null) {
                        AndroidUtils.showBottomToast(mContext, "请输入验证码");
                    } else if (tv_agree.isChecked()) {
                        //注册接口
                        doEmaileRegister(str_email, str_pass, str_vidale_code, str_yaoqingma);
                    } else {
                        AndroidUtils.showBottomToast(mContext, "同意服务条款才能注册");
                    }
                } else {
                    AndroidUtils.showBottomToast(mContext, "请输入有效的邮箱");
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String emal) {
        // On success the response is parsed as NetSimpleBean, the first countdown tick is posted
        // and the server message is shown. On failure the send view becomes clickable again and a
        // failure toast shows.
        HttpUrlConnecttion.getVerifyCodeReg(emal, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                NetSimpleBean successBean = gson.fromJson(response, NetSimpleBean.class);

                //处理验证码事件
                Message msg = Message.obtain();
                msg.obj = "RefishTime";
                // This single message starts the self-repeating countdown in the handler.
                handler.sendMessage(msg);
                AndroidUtils.showBottomToast(mContext, successBean.getMsg());
            }

            @Override
            public void onFail(String response) {
                iv_send_vidale_code.setClickable(true);
                new doNetonFail(mContext, response).showFailToast();
            }
        });
    }

    /**
     * 注册方法
     *
     * @param email
     * @param pass
     * @param code
     * @param inviteCode
     */
    public void doEmaileRegister(String email, String pass, String code, String inviteCode) {
        // A successful registration shows the success toast and closes this screen. A failure
        // leaves the form filled in for another try.
        HttpUrlConnecttion.doEmailRegister(email, pass, code, inviteCode, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String response) {
                new doNetonSuccess(mContext, response).showSuccessToast();
                finish();
            }

            @Override
            public void onFail(String response) {
                new doNetonFail(mContext, response).showFailToast();
            }
        });
    }
}
