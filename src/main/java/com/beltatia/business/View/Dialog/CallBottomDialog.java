/*
 * A bottom sheet with one entry, "拨打电话" followed by App.tellPhone, that opens the phone dialer
 * prefilled with that number. It fills the list of SimpleBottomFillDialog and routes that entry's
 * tap to a dial intent.
 */
package com.beltatia.business.View.Dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltatia.business.App;

public class CallBottomDialog extends SimpleBottomFillDialog {


    public CallBottomDialog(Context context) {
        super(context);
        // This runs after the super constructor, which has already created the adapter that
        // setListBean and setOnClick use.
        initView();
    }

    public void initView() {
        String[] info = new String[]{"拨打电话--" + App.tellPhone};
        setListBean(info);
        setOnClick(new OnClick() {
            @Override
            public void click(int positon) {
                // Position 0 is the only entry in the list. ACTION_DIAL only opens the dialer and
                // does not place the call.
                switch (positon) {
                    case 0:
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + App.tellPhone));//跳转到拨号界面，同时传递电话号码
                        mContext.startActivity(dialIntent);
                        dismiss();
                        break;
                }
            }
        });
    }
}
