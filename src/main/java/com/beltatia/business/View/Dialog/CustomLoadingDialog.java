/*
 * A loading dialog that switches among three panels, of which only one is visible at a time: an
 * empty placeholder, a loading panel and a failure panel with a reload button. Views are looked up
 * in onCreate, so showFail works only after the dialog has been shown once. Each show() starts on
 * the placeholder, and tapping the placeholder switches to the loading panel. OnChange receives
 * reload taps and back-button dismissals.
 */
package com.beltatia.business.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatia.business.R;
import com.beltatia.business.View.Dialog.IDialog.ILoadingDialog;

public class CustomLoadingDialog extends Dialog implements ILoadingDialog{
    private Context mContext;
    private TextView tv_loading;
    private TextView tv_reload;
    private LinearLayout ll_loading;
    private LinearLayout ll_fail;
    private View view_none;

    public CustomLoadingDialog(Context context) {
        // The no-dim style keeps the screen behind the dialog from darkening.
        super(context, R.style.DialogCustomNoDimStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.custom_load_dialog);
        // The back key still closes the dialog, and that route also reports onUserDismiss, but a
        // tap outside does not close it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_fail = (LinearLayout) findViewById(R.id.ll_fail);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        tv_reload = (TextView) findViewById(R.id.tv_reload);
        view_none = findViewById(R.id.view_none);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onChange != null){
                    onChange.onReload();
                }
            }
        });
        view_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
            }
        });
        // All three panels start hidden, and show() picks the first one right after the dialog is
        // created.
        ll_loading.setVisibility(View.GONE);
        ll_fail.setVisibility(View.GONE);
        view_none.setVisibility(View.GONE);
    }

    private void showNone(){
        ll_loading.setVisibility(View.GONE);
        ll_fail.setVisibility(View.GONE);
        view_none.setVisibility(View.VISIBLE);
    }
    private void showLoading(){
        ll_loading.setVisibility(View.VISIBLE);
        ll_fail.setVisibility(View.GONE);
        view_none.setVisibility(View.GONE);
    }
    /**
     * super.show() runs first because on the first call it triggers onCreate, which creates the
     * views that showNone touches.
     */
    public void show(){
        super.show();
        showNone();
    }
    public void dismiss(){
        super.dismiss();
    }
    public void showFail() {
        ll_loading.setVisibility(View.GONE);
        ll_fail.setVisibility(View.VISIBLE);
        view_none.setVisibility(View.GONE);
    }


    /**
     * The listener is told after the dialog has already been closed by the superclass.
     */
    public void onBackPressed(){
        super.onBackPressed();
        if(onChange!=null){
            onChange.onUserDismiss();
        }
    }

    /**
     * This may be null, and both callers check it before use.
     */
    OnChange onChange;
    public void setOnChange(OnChange onChange) {
        this.onChange = onChange;
    }
    public interface  OnChange{
        void onReload();
        void onUserDismiss();
    }
}
