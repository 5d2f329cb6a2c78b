/*
 * Login screen: checks that the account and password are not empty, shows a loading dialog, then
 * chains two requests. getTokens returns a token that is installed in OkHttpUtil together with the
 * app version code and saved in SPStorage. After that, getMyInfo returns an "info" object that
 * saveUserInfo stores, uses as the JPush alias, and then opens HomeActivity and finishes. The
 * close button and the back key send the user to the launcher home screen rather than returning to
 * earlier screens. Alias registration runs through mHandler: a timeout reply of 6002 re-posts it
 * after one minute, and success is recorded in the "JupshConfig" preferences.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.beltatia.business.Bean.LoginInfoBean;
import com.beltatia.business.Bean.UserToken;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Jpush.ExampleUtil;
import com.beltatia.business.Qiyu.UnicornHelper;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.Dialog.SimpleLoadingDialog;
import com.google.gson.Gson;

import java.util.Set;

//登錄頁面

public class Activity_Login extends Activity {
    private EditText et_login_info;
    private EditText password;
    private TextView tv_login, tv_forget_pass, tv_regist_count;
    private Context mContext;
    private RelativeLayout iv_close;
    private SimpleLoadingDialog dialog;
    private SPStorage sps;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_login);

        sps = new SPStorage(mContext);

        initView();
        setOnlicklistener();

        // Assigned after the listeners are set. It is only read by mAliasCallback, which runs
        // after a successful login.
        sharedPreferences = this.getSharedPreferences("JupshConfig", Context.MODE_PRIVATE);

    }

    private void initView() {
        et_login_info = (EditText) findViewById(R.id.et_login_info);
        password = (EditText) findViewById(R.id.password);
        tv_login = (TextView) findViewById(R.id.tv_login);

        tv_forget_pass = (TextView) findViewById(R.id.tv_forget_pass);
        tv_regist_count = (TextView) findViewById(R.id.tv_regist_count);
        iv_close = (RelativeLayout) findViewById(R.id.iv_close);

        // Shown by LoginApp. It is dismissed by doNetonFail on failure and by onDestroy once the
        // activity finishes after success.
        dialog = new SimpleLoadingDialog(mContext);

        // 清空七鱼客服的用户信息
        UnicornHelper helper = new UnicornHelper(mContext);
        // Clears any previous customer-service user data every time this screen is created.
        helper.setUserInfoNull();
    }

    private void setOnlicklistener() {

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAcyivity();
            }
        });

        tv_regist_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //没有账号去注册界面
                Intent intent = new Intent();
                intent.setClass(mContext, Activity_Regigst.class);
                startActivity(intent);
            }
        });

        // Returning false leaves the event unconsumed, so the click listener above still fires.
        // The text turns gray while pressed and white on release.
        tv_regist_count.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    tv_regist_count.setTextColor(Color.GRAY);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    tv_regist_count.setTextColor(Color.WHITE);

                }
                return false;
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String accunt = "" + et_login_info.getText().toString();
                String pass = "" + password.getText().toString();

                // Only exactly empty input is rejected, so an account or password made only of
                // spaces is still sent.
                if ("".equals(accunt)) {
                    AndroidUtils.showBottomToast(mContext, "账号不能为空");
                } else if ("".equals(pass)) {
                    AndroidUtils.showBottomToast(mContext, "密码不能为空");
                } else {
                    LoginApp(accunt, pass);
                }

            }
        });

        tv_forget_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, Acitivity_ForgetPass.class);
                startActivity(intent);

            }
        });
    }


    /**
     * Starts the launcher's home screen in a new task instead of finishing this activity, so the
     * login screen remains in the back stack.
     */
    public void closeAcyivity() {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);

    }


    private static final String TAG = "Activity_Login";


    // login
    public void LoginApp(String accunt, String pass) {

        // On the success path the dialog is not dismissed here. It is closed in onDestroy after
        // saveUserInfo calls finish.
        dialog.show();

        HttpUrlConnecttion.getTokens(accunt, pass, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String str) {

                Gson gson = new Gson();
                UserToken userToken = gson.fromJson(str, UserToken.class);

                //获取到了token--
                OkHttpUtil.addHeadToken(userToken.getToken(), AndroidUtils.getVersionCode(mContext) + "");

                sps.saveTOKEN(userToken.getToken());

                // 去获取信息--保存用户
                HttpUrlConnecttion.getMyInfo(new OkHttpUtil.OnNetWorkSuccess() {
                    @Override
                    public void onSuccess(String str) {

                        // Only the "info" field of the reply is parsed into LoginInfoBean.
                        String jsonStr = JsonUtils.getJsonValue(str, "info");

                        Gson gson = new Gson();
                        LoginInfoBean loginInfoBean = gson.fromJson(jsonStr, LoginInfoBean.class);
                        saveUserInfo(loginInfoBean);
                    }

                    @Override
                    public void onFail(String str) {
                        Log.e(TAG, "fail--" + str);

                        new doNetonFail(mContext, str).setDialog(dialog).showFailToast();
                    }
                });

            }

            @Override
            public void onFail(String str) {

                new doNetonFail(mContext, str).setDialog(dialog).showFailToast();
            }
        });
    }


    /**
     * Saves the profile first, then starts alias registration, then opens HomeActivity and
     * finishes this screen. An invalid alias only shows a toast and does not stop the navigation.
     */
    public void saveUserInfo(LoginInfoBean bean) {
        sps.saveBean(bean);

        /**
         *   极光推送设置并携带自己的别名
         */
        setAlias(bean.getId());

        Intent intent = new Intent(mContext, HomeActivity.class);
        startActivity(intent);
        finish();
    }


    /* 标签-------------------------------------------------------*/
    private static final int MSG_SET_ALIAS = 1001;
    private SharedPreferences sharedPreferences;

    private void setAlias(String alias) {
        // Empty ids and ids rejected by ExampleUtil.isValidTagAndAlias end here with a toast, and
        // no alias is registered.
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(mContext, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(mContext, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Goes through mHandler so that the first attempt and the timed retry both reach
        // JPushInterface by the same path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                // Code 0 is success, and it is persisted as "success" = true in the JupshConfig
                // preferences.
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("success", true);
                    editor.commit();
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // Schedules another attempt 60,000 ms later with the same alias. Any other
                    // non-zero code is only logged.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    /**
     * Created with the no-argument Handler constructor, so it runs messages on the thread that
     * constructs the activity. It only handles MSG_SET_ALIAS.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button: it goes to the home screen instead of finishing the
        // activity.
        closeAcyivity();
    }

}
