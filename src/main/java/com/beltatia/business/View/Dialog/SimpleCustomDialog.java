/*
 * A centred confirm dialog with a title, a message and sure/cancel buttons. Texts are kept in
 * fields with defaults and copied into the views only in onCreate. initTitle, initInfo and the two
 * listener setters must therefore run before the first show to have any effect. setInfo and the
 * two hide methods write to views directly, so they need the dialog already created. Each button
 * runs its listener and then closes the dialog.
 */
package com.beltatia.business.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltatia.business.R;

public class SimpleCustomDialog extends Dialog{
    TextView tv_title,tv_sure,tv_cancel,tv_info;
    View dialog_view,view_line;
    TextView sure;
    Context mContext;

    /**
     * These defaults stay in place unless a non-empty replacement is supplied. Null or empty
     * arguments leave them unchanged.
     */
    String title = "温馨提示";
    String info = "是否确定操作？";
    String yesStr = "确定";
    String noStr = "取消";

    private OnclickCancelListener onclickCancelListener;
    private OnclickSureListener onclickSureListener;


    public SimpleCustomDialog(Context context) {
        super(context, R.style.myDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        setContentView(R.layout.custom_dialog);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        view_line = (View) findViewById(R.id.view_line);

        // Texts are applied once here, so changes to the fields after this point do not reach the
        // screen.
        tv_title.setText(title);
        tv_info.setText(info);
        tv_sure.setText(yesStr);
        tv_cancel.setText(noStr);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so setOnclickSureListener must have been called
                // before a tap. The cancel listener below is optional.
                onclickSureListener.onClickSure();
                SimpleCustomDialog.this.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onclickCancelListener != null){
                    onclickCancelListener.onClickCancel();
                }
                SimpleCustomDialog.this.dismiss();
            }
        });
    }

    /**
     * This only stores the value. Once the dialog has been created, calling it changes nothing on
     * screen.
     */
    public void initTitle(String title){
        if(!TextUtils.isEmpty(title)) this.title = title;
    }
    public void initInfo(String info){
        if(!TextUtils.isEmpty(info)) this.info = info;
    }
    /**
     * This writes straight to the view, so unlike initInfo it needs onCreate to have run, and it
     * can update a dialog that is already showing.
     */
    public void setInfo(String info){
         tv_info.setText(info);
    }

    /**
     * A null listener is allowed, and the cancel button then simply closes the dialog.
     */
    public void setOnclickCancelListener(String noStr,OnclickCancelListener onNoOnclickListener) {

       if(!TextUtils.isEmpty(noStr)) this.noStr = noStr;

       this.onclickCancelListener = onNoOnclickListener;

    }

    /**
     * view_line is hidden together with the button. Like setInfo, this needs the views created
     * first.
     */
    public void setClickCancelInvisible(){
        tv_cancel.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
    }

    public void setOnclickSureListener(String yesStr,OnclickSureListener onOnclickSureListener) {

       if(!TextUtils.isEmpty(yesStr)) this.yesStr = yesStr;
       this.onclickSureListener = onOnclickSureListener;
    }

    /**
     * This hides the same view_line as setClickCancelInvisible, so hiding either button removes
     * it.
     */
    public void setClickSureInvisible(){
        tv_sure.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
    }

    public interface OnclickCancelListener{
        void onClickCancel();
    }

    public interface OnclickSureListener{
        void onClickSure();
    }

}
