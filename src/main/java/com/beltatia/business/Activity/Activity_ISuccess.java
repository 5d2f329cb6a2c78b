/*
 * Confirmation screen shown after a withdrawal succeeds. The back control just closes it, while
 * the confirm button opens Activity_MyNowMoney and then closes this screen.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.R;

public class Activity_ISuccess extends Activity {

    private Context mContext;

    private RelativeLayout iv_back;
    private TextView tv_titile,tv_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        mContext=this;
        setContentView( R.layout.activity_isuccess );

        initView();
        setOnclickListener();

    }

    private void initView() {
        iv_back= (RelativeLayout) findViewById( R.id.iv_back );
        tv_titile= (TextView) findViewById( R.id.tv_titile );
        tv_sure= (TextView) findViewById( R.id.tv_sure );

        tv_titile.setText( "提现申请成功" );
    }

    private void setOnclickListener() {
        iv_back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );

        tv_sure.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent( mContext,Activity_MyNowMoney.class );
                startActivity( intent );
                // Finishing here takes this confirmation out of the back stack, so pressing back
                // from Activity_MyNowMoney does not return to it. The withdrawal form finished
                // itself before opening this screen.
                finish();
            }
        } );
    }




}
