/*
 * Lets a user reset the login password through either a phone number or an email address. The two
 * radio buttons set byPhone, and isAccount uses that flag to pick the validator and the error
 * toast. The send button asks the server for a code, and only a successful reply starts a
 * countdown that the handler drives one message per second through the shared time field. The
 * submit button checks the fields in a fixed order before sending the account, new password and
 * code. onDestroy drops queued countdown messages so none arrive after the screen is gone.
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
import com.beltatia.business.HttpView.doNetonSuccess;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.google.gson.Gson;

/**
 * 找回登录密码: the account (phone or email) receives a code, which resets the password.
 */
public class Acitivity_ForgetPass extends Activity {

    private RelativeLayout iv_back;
    private TextView tv_titile;
    private RadioButton rb_phone_getpass, rb_email_getpass;
    private ImageView iv_phone_icon;
    private EditText et_login_info, et_vlade_code, input_pass, inputsure_pass;
    private TextView iv_send_vidale_code, tv_findback_pass;
    /**
     * Context for the toasts and network callbacks, since inside anonymous listeners this is not
     * the activity.
     */
    private Activity mActivity;
    /**
     * true: 手机号找回, false: 邮箱找回
     */
    private boolean byPhone = true;
    /**
     * 获取验证码的倒计时秒数, 到0时恢复为60
     */
    private int time = 60;

    // 验证码按钮倒计时, 每秒一次
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages tagged "RefishTime" drive the countdown; any other message is ignored.
            if ("RefishTime".equals(msg.obj)) {
                // Trace from 60: the first message makes it 59 and shows "59秒", and later ticks
                // count down to "1秒". The 60th message reaches 0, which restores the button text
                // and makes it clickable again.
                time--;
                if (time == 0) {
                    iv_send_vidale_code.setText("获取验证码");
                    iv_send_vidale_code.setClickable(true);
                    // Reset so the next successful send counts down from 60 again.
                    time = 60;
                } else {
                    iv_send_vidale_code.setText(time + "秒");
                    Message message = Message.obtain();
                    message.obj = "RefishTime";
                    // Each tick queues the next one a second later. The chain ends only when time
                    // reaches 0 or when onDestroy clears the queue.
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns views only from the
        // current content view.
        setContentView(R.layout.activity_forgetpass);
        mActivity = this;
        initView();
        // Listeners are attached after initView, since they use the fields it fills.
        setOnclickListener();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_titile.setText("找回登录密码");
        rb_phone_getpass = (RadioButton) findViewById(R.id.rb_phone_getpass);
        rb_email_getpass = (RadioButton) findViewById(R.id.rb_email_getpass);
        iv_phone_icon = (ImageView) findViewById(R.id.iv_phone_icon);
        et_login_info = (EditText) findViewById(R.id.et_login_info);
        et_vlade_code = (EditText) findViewById(R.id.et_vlade_code);
        input_pass = (EditText) findViewById(R.id.input_pass);
        inputsure_pass = (EditText) findViewById(R.id.inputsure_pass);
        iv_send_vidale_code = (TextView) findViewById(R.id.iv_send_vidale_code);
        tv_findback_pass = (TextView) findViewById(R.id.tv_findback_pass);
    }

    private void setOnclickListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rb_phone_getpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This callback also fires when the button becomes unchecked, so only the newly
                // checked button changes the mode, hint and icon.
                if (isChecked) {
                    byPhone = true;
                    et_login_info.setHint("请输入手机号");
                    iv_phone_icon.setBackgroundResource(R.drawable.phone_them);
                }
            }
        });
        rb_email_getpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    byPhone = false;
                    et_login_info.setHint("请输入邮箱");
                    iv_phone_icon.setBackgroundResource(R.drawable.email);
                }
            }
        });
        iv_send_vidale_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 倒计时中按钮文字是"N秒", 只有"获取验证码"时才能再次获取
                if (iv_send_vidale_code.getText().toString().contains("获取验")) {
                    String account = et_login_info.getText().toString();
                    // isAccount shows its own toast on failure, so nothing else happens here.
                    if (isAccount(account)) {
                        // The button stays disabled while the request runs. onFail enables it
                        // again, and after a success the countdown's reset at 0 does.
                        iv_send_vidale_code.setClickable(false);
                        getViladecode(account);
                    }
                } else {
                    // time holds the countdown's current value, so the toast shows the seconds
                    // remaining.
                    AndroidUtils.showBottomToast(mActivity, "请" + time + "秒后再试");
                }
            }
        });
        tv_findback_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = et_login_info.getText().toString();
                String pass = input_pass.getText().toString();
                String surepass = inputsure_pass.getText().toString();
                String code = et_vlade_code.getText().toString();
                // 依次检查: 账号, 密码非空, 至少6位, 两次一致, 验证码; 第一个不对的提示后停止
                if (isAccount(account)) {
                    if (!"".equals(pass)) {
                        if (pass.length() < 6) {
                            AndroidUtils.showBottomToast(mActivity, "密码小于6位");
                        } else if (!pass.equals(surepass)) {
                            AndroidUtils.showBottomToast(mActivity, "两次输入密码不一致");
                        } else if ("".equals(code)) {
                            AndroidUtils.showBottomToast(mActivity, "请输入验证码");
                        } else {
                            // Only the first password goes to the server. The confirmation has
                            // already been shown to match it.
                            resetPassword(account, pass, code);
                        }
                    } else {
                        AndroidUtils.showBottomToast(mActivity, "密码不能为空");
                    }
                }
            }
        });
    }

    /**
     * 按所选方式检查账号, 不对时提示
     */
    private boolean isAccount(String account) {
        // Both the check and its toast follow the mode chosen by the radio buttons, which starts
        // as phone.
        if (byPhone) {
            if (AndroidUtils.isMobileNO(account)) {
                return true;
            }
            AndroidUtils.showBottomToast(mActivity, "请输入正确的手机号");
        } else {
            if (AndroidUtils.isEmail(account)) {
                return true;
            }
            AndroidUtils.showBottomToast(mActivity, "请输入有效的邮箱");
        }
        return false;
    }

    //获取找回密码的验证码
    public void getViladecode(String account) {
        HttpUrlConnecttion.getVerifyCodeForget(account, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed only to show the server's message in a toast.
                NetSimpleBean nb = new Gson().fromJson(result, NetSimpleBean.class);
                // 服务器发出验证码后才开始倒计时
                Message message = Message.obtain();
                message.obj = "RefishTime";
                // The first tick is sent with no delay, so the button text changes to a number of
                // seconds at once.
                handler.sendMessage(message);
                AndroidUtils.showBottomToast(mActivity, nb.getMsg());
            }

            @Override
            public void onFail(String errString) {
                // The countdown never started, so the button has to be enabled again for a retry.
                iv_send_vidale_code.setClickable(true);
                new doNetonFail(mActivity, errString).showFailToast();
            }
        });
    }

    //重置登录密码
    public void resetPassword(String account, String pass, String code) {
        HttpUrlConnecttion.doResetPassword(account, pass, code, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                new doNetonSuccess(mActivity, result).showSuccessToast();
                // The screen closes only after a successful reset. On failure it stays open with
                // the entered values.
                finish();
            }

            @Override
            public void onFail(String errString) {
                new doNetonFail(mActivity, errString).showFailToast();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, which stops the
        // countdown chain.
        handler.removeCallbacksAndMessages(null);
    }
}
