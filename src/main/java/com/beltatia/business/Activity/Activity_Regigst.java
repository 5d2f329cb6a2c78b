/*
 * Runs phone-number registration. The user enters a phone number, the password twice, a
 * verification code and an optional invite code, and must tick the terms box. Requesting a code
 * validates the phone, calls getVerifyCodeReg and, on success, starts a one-second countdown
 * driven by handler messages that keeps the send button disabled. The register button checks the
 * fields in a fixed order and only then calls doPhoneRegister, which closes the screen on success.
 * The send-button label and the register-button background are changed only in the handler, keyed
 * by the String in msg.obj.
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
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.Gson;

public class Activity_Regigst extends Activity {
    private static final String TAG = "Activity_Login";
    private EditText et_login_info;
    private EditText et_vlade_code;
    private EditText input_pass;
    private EditText inputsure_pass;
    private EditText et_yaoqingma;
    private RelativeLayout iv_close;
    private TextView iv_send_vidale_code;
    private TextView tv_regist_count;
    private CheckBox tv_agree;
    private TextView ch_tiaokuan;
    private TextView no_phnoe_inmyword;
    private TextView tv_has_count;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private SPStorage sps;
    /**
     * Seconds left in the verification-code countdown. The handler counts it down and restores it
     * to 60 when it reaches 0, and the send button's busy toast reads it.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_regist);
        sps = new SPStorage(mContext);
        sharedPreferences = this.getSharedPreferences("JupshConfig", Context.MODE_PRIVATE);

        initView();
        setonClickListener();

    }


    private void initView() {
        et_login_info = findViewById(R.id.et_login_info);
        input_pass = findViewById(R.id.input_pass);
        inputsure_pass = findViewById(R.id.inputsure_pass);
        et_yaoqingma = findViewById(R.id.et_yaoqingma);
        et_vlade_code = findViewById(R.id.et_vlade_code);
        iv_send_vidale_code = findViewById(R.id.iv_send_vidale_code);
        tv_regist_count = findViewById(R.id.tv_regist_count);
        tv_agree = findViewById(R.id.tv_agree);
        ch_tiaokuan = findViewById(R.id.ch_tiaokuan);
        no_phnoe_inmyword = findViewById(R.id.no_phnoe_inmyword);
        tv_has_count = findViewById(R.id.tv_has_count);
        iv_close = findViewById(R.id.iv_close);
        String content = "我已阅读并同意";
        // Styles the agreement checkbox's text with the given colour.
        AndroidUtils.setCheckBoxTextColor(mContext, tv_agree, content, new String[]{"我已阅读并同意"},
                "#6c7B8A");

    }

    private void setonClickListener() {
        // Touch feedback only: returning false lets the click listener set below still receive the
        // tap.
        no_phnoe_inmyword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    no_phnoe_inmyword.setTextColor(Color.GRAY);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    no_phnoe_inmyword.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        // Returning true consumes the whole gesture, so the terms page opens on ACTION_DOWN rather
        // than through a click listener. The "where" extra tells Activity_Private that it was
        // opened from registration.
        ch_tiaokuan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        tv_has_count.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_has_count.setTextColor(Color.GRAY);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tv_has_count.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        // Checkbox changes go through the handler, which swaps the register button's background to
        // match the checked state.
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
                // The label contains the idle prompt only while no countdown is running; during a
                // countdown it shows the seconds left, so this test doubles as the busy check.
                if (iv_send_vidale_code.getText().toString().contains("获取验")) {
                    String phone = et_login_info.getText().toString();
                    if (AndroidUtils.isMobileNO(phone)) {
                        // Disabled before the request so that repeated taps cannot send a second
                        // code. It is re-enabled on failure or when the countdown ends.
                        iv_send_vidale_code.setClickable(false);
                        sendVerifyCode(phone);
                    } else {
                        AndroidUtils.showBottomToast(mContext, "请输入正确的手机号");
                    }
                } else {

                    // time holds the seconds still to wait, for example 42 partway through the
                    // countdown.
                    AndroidUtils.showBottomToast(mContext, "请" + time + "秒后再试");
                }

            }
        });
        tv_regist_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_login_info.getText().toString();
                String pass = input_pass.getText().toString();
                String surepass = inputsure_pass.getText().toString();
                String code = et_vlade_code.getText().toString();
                String yaoqingma = et_yaoqingma.getText().toString();
                // The checks run in a fixed order and stop at the first failure with one toast:
                // valid phone, non-empty password, at least 6 characters, matching confirmation,
                // non-empty code, ticked agreement. The invite code is sent as typed, even when it
                // is empty.
                if (AndroidUtils.isMobileNO(phone)) {
                    if (!"".equals(pass) && pass != null) {
                        if (pass.length() < 6) {
                            AndroidUtils.showBottomToast(mContext, "密码小于6位");
                        } else {
                            if (pass.equals(surepass)) {
                                if (!"".equals(code) && code != null) {
                                    if (tv_agree.isChecked()) {
                                        doRegist(phone, pass, code, yaoqingma);
                                    } else {
                                        AndroidUtils.showBottomToast(mContext, "同意服务条款才能注册");
                                    }
                                } else {
                                    AndroidUtils.showBottomToast(mContext, "请输入验证码");
                                }
                            } else {
                                AndroidUtils.showBottomToast(mContext, "两次输入密码不一致");
                            }
                        }
                    } else {
                        AndroidUtils.showBottomToast(mContext, "密码不能为空");
                    }
                } else {
                    AndroidUtils.showBottomToast(mContext, "请输入正确的手机号");
                }

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Switches to email registration and finishes this screen so that it is not left on the
        // back stack.
        no_phnoe_inmyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Activity_Email.class);
                startActivity(intent);
                finish();
            }
        });
        tv_has_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Activity_Login.class);
                startActivity(intent);
                finish();

            }
        });

    }

    /**
     * On success the countdown starts and the server's message is toasted; the send button stays
     * unclickable until the handler ends the countdown. On failure the button is re-enabled at
     * once.
     */
    public void sendVerifyCode(String phone) {

        HttpUrlConnecttion.getVerifyCodeReg(phone, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String str) {
                Gson gson = new Gson();
                NetSimpleBean successBean = gson.fromJson(str, NetSimpleBean.class);
                Message msg = Message.obtain();
                // One "RefishTime" message starts the countdown, and each handled tick schedules
                // the next one.
                msg.obj = "RefishTime";
                handler.sendMessage(msg);
                AndroidUtils.showBottomToast(mContext, successBean.getMsg());
            }

            @Override
            public void onFail(String str) {
                iv_send_vidale_code.setClickable(true);
                new doNetonFail(mContext, str).showFailToast();
            }
        });

    }

    /**
     * Every message sent in this class carries a String in obj, which selects the branch.
     * "RefishTime" ticks the countdown; "cancle" and "select" restyle the register button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj.equals("RefishTime")) {
                // Trace from 60: the first tick shows 59秒, and each later tick, one second apart,
                // lowers the number. The tick that reaches 0 restores the prompt, re-enables the
                // button and resets time to 60, so the label runs from 59 down to 1.
                time--;
                if (time == 0) {
                    iv_send_vidale_code.setText("获取验证码");
                    iv_send_vidale_code.setClickable(true);
                    time = 60;
                } else {
                    iv_send_vidale_code.setText(time + "秒");
                    // The one-second wait runs on a new background thread so that the handler's
                    // thread is not blocked; the follow-up message comes back through the handler.
                    new Thread(new Runnable() {
                        @Override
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

                tv_regist_count.setBackgroundResource(R.drawable.corners_low_cancle);
            } else if ("select".equals(msg.obj)) {
                tv_regist_count.setBackgroundResource(R.drawable.corners_low_bggray_text);

            }
        }
    };

    /**
     * On success the server message is shown and the screen closes. On failure the error is
     * toasted and the form stays open so the user can correct it.
     */
    public void doRegist(String phone, String pass, String code, String inviteCode) {

        HttpUrlConnecttion.doPhoneRegister(phone, pass, code, inviteCode, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String str) {
                new doNetonSuccess(mContext, str).showSuccessToast();
                finish();
            }

            @Override
            public void onFail(String str) {
                new doNetonFail(mContext, str).showFailToast();
            }
        });


    }


}
