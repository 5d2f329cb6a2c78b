/*
 * A bottom-anchored dialog holding a grid password view. When the grid is filled, the whole
 * password is passed to the registered PassWordInput. Layout and listeners are built in the
 * constructor, so the views exist as soon as the object does. Every close that goes through
 * dismiss clears the grid, so the next showing starts empty.
 */
package com.beltatia.business.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.beltatia.business.PassView.GridPasswordView;
import com.beltatia.business.R;

public class InputPsdOnceDialog extends Dialog {
    GridPasswordView gpv_normail_twice;
    ImageView close;
    Context mContext;
    PassWordInput passWordInput;
    public InputPsdOnceDialog(Context context) {
        super(context, R.style.DialogBottomStyle);
        mContext = context;
        // initView must come first, because setListener attaches to the views it looks up.
        initView();
        setListener();
    }


    private void initView(){
        setContentView(R.layout.input_pass);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        close =(ImageView) findViewById(R.id.close);
        gpv_normail_twice  = (GridPasswordView)findViewById(R.id.gpv_normail_twice);

        // A tap outside does not close the dialog. The close icon or the back key must be used.
        setCanceledOnTouchOutside(false);

    }

    private void setListener(){
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        gpv_normail_twice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // This is called without a null check, so setPassWordInputListener must be called
                // before the user finishes typing.
                passWordInput.passwordInput(psw);
            }
        });
    }
    public void  cleanPsw(){
        gpv_normail_twice.clearPassword();
    }

    public void setPassWordInputListener(PassWordInput passWordInput){
        this.passWordInput = passWordInput;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing happens after closing. Because back-key cancellation also ends in dismiss, no
        // digits remain for the next showing.
        cleanPsw();
    }

    public interface PassWordInput{
        void passwordInput(String psw);
    }

}
