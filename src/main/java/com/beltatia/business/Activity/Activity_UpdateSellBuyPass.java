/*
 * Runs a screen for changing the trade password, which the user reaches in one of two ways. They
 * can enter and verify the old six-digit password, or verify their real name and ID number on the
 * second tab. Either verification posts a message to the shared handler, which switches the first
 * grid into new-password mode. The second grid confirms the new password and sends it to the
 * server. The prompt text in tv_agopass holds the stage: the grid listener checks whether it
 * contains the character 新 ("new").
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.HttpView.doNetonSuccess;
import com.beltatia.business.PassView.GridPasswordView;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.Tools.Utils;

/**
 * Both verification routes end in the same new-password step, and the server is called only
 * through HttpUrlConnecttion callbacks.
 */
public class Activity_UpdateSellBuyPass extends Activity {
    private Context mContext;
    private RelativeLayout iv_back;
    private TextView tv_titile;
    private RelativeLayout rl_title1;
    private RelativeLayout rl_title2;
    private LinearLayout ll_viewcontrol1;
    private LinearLayout ll_titile_control;
    private LinearLayout rl_controler2;
    private GridPasswordView gpv_normail_once;
    private GridPasswordView gpv_normail_twice;
    private TextView tv_agopass;
    private TextView tv_sure1;
    private EditText et_realy_name;
    private EditText et_realy_idcard;
    private CheckBox checkbox;
    private CheckBox checkbox1;
    private SPStorage spStorage;
    /**
     * Holds the new password from the first grid so the second grid can compare against it; it
     * stays empty until the prompt switches to new-password mode.
     */
    private String secondInpunt="";
    /**
     * Holds the last old password sent for verification.
     */
    private String oldpass="";
    /**
     * Set to true only after the server accepts the name and ID number.
     */
    private boolean useIDcardUpdate=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_sell_buy_pass);
        mContext=this;
        spStorage=new SPStorage(mContext);
        initView();
        setOnclickListener();
    }

    private void initView() {
        iv_back=(RelativeLayout)findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        // The title reads "Change trade password".
        tv_titile.setText("修改交易密码");
        rl_title1=(RelativeLayout)findViewById(R.id.rl_title1);
        rl_title2=(RelativeLayout)findViewById(R.id.rl_title2);
        ll_viewcontrol1=(LinearLayout)findViewById(R.id.ll_viewcontrol1);
        ll_titile_control=(LinearLayout)findViewById(R.id.ll_titile_control);
        rl_controler2=(LinearLayout)findViewById(R.id.rl_controler2);
        gpv_normail_once=(GridPasswordView)findViewById(R.id.gpv_normail_once);
        gpv_normail_twice=(GridPasswordView)findViewById(R.id.gpv_normail_twice);
        tv_agopass=(TextView)findViewById(R.id.tv_agopass);
        tv_sure1=(TextView)findViewById(R.id.tv_sure1);
        et_realy_name=(EditText)findViewById(R.id.et_realy_name);
        et_realy_idcard=(EditText)findViewById(R.id.et_realy_idcard);
        checkbox=(CheckBox)findViewById(R.id.checkbox);
        checkbox1=(CheckBox)findViewById(R.id.checkbox1);
    }

    private void setOnclickListener() {
        // One grid serves two stages: it reads the old password first and, once the prompt
        // changes, the new password.
        gpv_normail_once.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Input shorter than six characters is ignored.
                if(psw.length()>=6){
                    // The prompt still asks for the old password, so the entry is sent for
                    // verification. The stage flips only later, when the server answers and the
                    // handler rewrites the prompt.
                    if(!tv_agopass.getText().toString().contains("新")){
                        oldpass=psw;
                        ValatePass(oldpass);
                    }
                    // The check is run again rather than replaced with an else. ValatePass is
                    // asynchronous, so the prompt has not changed yet and the grid is cleared,
                    // ready for the new password. In new-password mode the value is kept for
                    // confirmation.
                    if(tv_agopass.getText().toString().contains("新")){
                       secondInpunt=psw;
                    }else{
                        gpv_normail_once.clearPassword();
                    }
                }
            }
        });

        gpv_normail_twice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Compares against the stored first entry. If the first grid was never completed
                // in new-password mode, secondInpunt is still empty and the comparison fails.
                if(secondInpunt.equals(psw)){
                    updatePayPass(psw);
                }else{
                    // On a mismatch ("the two entries differ"), both grids are cleared so the user
                    // starts the new password over.
                    AndroidUtils.showBottomToast(mContext,"两次输入不一致");
                    gpv_normail_once.clearPassword();
                    gpv_normail_twice.clearPassword();
                }
            }
        });

        // The first tab resets to the old-password stage by reusing the "updatefaile" message,
        // then highlights itself and shows its own panel.
        rl_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg=Message.obtain();
                msg.obj="updatefaile";
                handler.sendMessage(msg);
                controlColor(rl_title1,true);
                controlColor(rl_title2,false);
                checkbox.setChecked(true);
                checkbox1.setChecked(false);
                rl_controler2.setVisibility(View.GONE);
                ll_titile_control.setVisibility(View.VISIBLE);
            }
        });

        // The second tab hides the old-password panel and shows the name and ID-number form.
        rl_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_titile_control.setVisibility(View.GONE);
                controlColor(rl_title2,true);
                controlColor(rl_title1,false);
                checkbox.setChecked(false);
                checkbox1.setChecked(true);
                rl_controler2.setVisibility(View.VISIBLE);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submits the ID route. A name must be present and the number must pass the local
        // Utils.isIDCard check before the server is asked.
        tv_sure1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String username=et_realy_name.getText().toString();
                final String idcard=et_realy_idcard.getText().toString();
                // An empty name shows "please enter your name".
                if("".equals(username)||username==null){
                    AndroidUtils.showBottomToast(mContext,"请填写姓名");
                }else{
                    if(Utils.isIDCard(idcard)){
                           HttpUrlConnecttion.checkIdCard(username, idcard, new OkHttpUtil.OnNetWorkSuccess() {
                               @Override
                               public void onSuccess(String result) {
                                      // On success the handler switches back to the first tab,
                                      // already in new-password mode.
                                      useIDcardUpdate=true;
                                      Message msg=Message.obtain();
                                      msg.obj="idcardupdate";
                                      handler.sendMessage(msg);
                               }

                               @Override
                               public void onFail(String message) {
                                  new doNetonFail(mContext,message).showFailToast();
                               }
                           });
                    }else{
                        // The toast asks for a valid ID number.
                        AndroidUtils.showBottomToast(mContext,"请输入有效的证件号");
                    }
                }
            }
        });
    }

    /**
     * Created on the thread that builds the activity, so network callbacks post string tags here
     * and all view changes run on that thread. Only the tags "refish", "updatefaile" and
     * "idcardupdate" are handled; any other message is ignored.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Old password accepted: the prompt now contains 新, which moves the first grid into
            // new-password mode.
            if("refish".equals(msg.obj)){
                ll_viewcontrol1.setVisibility(View.VISIBLE);
                tv_agopass.setText("请输入新6位数字交易密码");
            }
            // Restores the old-password prompt and hides the panel shown after verification. This
            // is used after a failed update and when the first tab is tapped.
            if("updatefaile".equals(msg.obj)){
                tv_agopass.setText("请输入原6位数字交易密码");
                ll_viewcontrol1.setVisibility(View.GONE);
            }
            // Does what "refish" does, and also selects the first tab.
            if("idcardupdate".equals(msg.obj)){
                ll_viewcontrol1.setVisibility(View.VISIBLE);
                tv_agopass.setText("请输入新6位数字交易密码");
                controlColor(rl_title1,true);
                controlColor(rl_title2,false);
                checkbox.setChecked(true);
                checkbox1.setChecked(false);
                rl_controler2.setVisibility(View.GONE);
                ll_titile_control.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Highlights or dims a tab. Only the child at index 1 is recolored, and it must be a TextView
     * or the cast fails. With count 3, the loop recolors only getChildAt(1); with fewer than 2
     * children only the background changes.
     */
    public void controlColor(RelativeLayout view, boolean flag){
        int count=view.getChildCount();
        if(flag){
            for (int i = 0; i < count; i++) {
                if(i==1){
                    TextView label=(TextView)view.getChildAt(i);
                    label.setTextColor(Color.parseColor("#A67D61"));
                }
            }
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            for (int i = 0; i < count; i++) {
                if(i==1){
                    TextView label=(TextView)view.getChildAt(i);
                    label.setTextColor(Color.parseColor("#919499"));
                }
            }
            view.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
    }

    /**
     * 验证旧的交易密码是否匹配
     */
    public void ValatePass(String pass){
        // Asks the server to check the old password. Only success moves the screen on; on failure
        // a toast is shown and the prompt keeps asking for the old password.
        HttpUrlConnecttion.checkPassword(pass, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                Message msg = Message.obtain();
                msg.obj="refish";
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(String message) {
                new doNetonFail(mContext,message).showFailToast();
            }
        });
    }

    /**
     * 重新设置交易密码
     */
    public void updatePayPass(String newPass){
        // Sends the confirmed new password to the server.
        HttpUrlConnecttion.doModifyTradePassword(newPass, new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String result) {
                new doNetonSuccess(mContext,result).showSuccessToast();
                // Both grids are cleared before the activity finishes.
                gpv_normail_once.clearPassword();
                gpv_normail_twice.clearPassword();
                finish();
            }

            @Override
            public void onFail(String message) {
                new doNetonFail(mContext,message).showFailToast();
                // After a failure the screen returns to the old-password stage. Because the prompt
                // no longer contains 新, the user must verify the old password again before setting
                // a new one.
                Message msg = Message.obtain();
                msg.obj="updatefaile";
                handler.sendMessage(msg);
            }
        });
    }

}
