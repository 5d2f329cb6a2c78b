/*
 * Account security screen. It shows the stored account through JavaUtils.getPhoneHide and the
 * verification state held in App.accountStatus, and links to screens that change login info, login
 * password and trade password. Both labels are refreshed in onResume, so returning from another
 * screen shows current values. The trade password row opens its screen only after the status has
 * been seen as pass.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.SPStorage;

public class Activity_CountSalef extends Activity {

    private Context mContext;
    private RelativeLayout iv_back,rl_itme1,rl_itme2,rl_itme3,rl_itme4;
    private TextView tv_titile,tv_phone_emal,tv_isvaluce;
    private SPStorage spStorage;
    /**
     * checktrue sets this to true when the status is pass, and nothing sets it back to false
     * within this activity, so the trade password row stays open afterward.
     */
    private boolean isgoUpadaPass = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countsalef);
        mContext = this;
        spStorage = new SPStorage(mContext);
        initView();
        setOnclicklistener();
    }
    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        rl_itme1 = (RelativeLayout) findViewById( R.id.rl_itme1);
        rl_itme2 = (RelativeLayout) findViewById( R.id.rl_itme2);
        rl_itme3 = (RelativeLayout) findViewById( R.id.rl_itme3);
        rl_itme4 = (RelativeLayout) findViewById( R.id.rl_itme4);

        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_isvaluce = (TextView) findViewById(R.id.tv_isvaluce);
        tv_phone_emal = (TextView) findViewById(R.id.tv_phone_emal);
        tv_titile.setText("账户安全");
    }
    /**
     * Called only from onResume, so the status label is rebuilt on every return to the screen.
     */
    private void initDate() {

        checktrue();
    }
    private void setOnclicklistener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        rl_itme2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,Activity_UpdateLongInfo.class);
                startActivity(intent);
            }
        });
        rl_itme3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,Activity_UpdateLongPass.class);
                startActivity(intent);
            }
        });

        rl_itme4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the flag left by the last checktrue run in onResume, not App.accountStatus
                // directly.
                if (isgoUpadaPass){
                    Intent intent = new Intent(mContext,Activity_UpdateSellBuyPass.class);
                    startActivity(intent);
                }else{
                    AndroidUtils.showBottomToast(mContext,"认证通过后修改");
                }
            }
        });


    }

    /**
     * 判断是否实名
     */
    public void checktrue(){
        // A status outside these four leaves both the label and the flag as they were.
        if(App.accountStatus == AccountStatus.wait){
            tv_isvaluce.setText("未认证");

        } else if(App.accountStatus == AccountStatus.checking){
            tv_isvaluce.setText("认证中");

        }else if(App.accountStatus == AccountStatus.fail){
            tv_isvaluce.setText("认证未通过");

        } else if(App.accountStatus == AccountStatus.pass){
            tv_isvaluce.setText("已认证");
            isgoUpadaPass = true;

        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Read from SPStorage on each resume, so a value stored while another screen was on top
        // shows on return.
        tv_phone_emal.setText(JavaUtils.getPhoneHide(spStorage.getACCOUNT()));
        initDate();

    }


}
