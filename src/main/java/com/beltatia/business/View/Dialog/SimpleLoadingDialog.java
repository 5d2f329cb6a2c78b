/*
 * A loading dialog with a fixed style and layout. A touch outside does not close it, so it stays
 * up until it is dismissed or cancelled with back.
 */
package com.beltatia.business.View.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.beltatia.business.R;

/**
 * 简单的加载框: 居中的转圈和"加载中..."，请求期间显示，点外面不会关闭。
 */
public class SimpleLoadingDialog extends Dialog {

    public SimpleLoadingDialog(Context context) {
        super(context, R.style.DialogCustomNoDimStyle);
        setContentView(R.layout.dialog_simple_loading);
        setCanceledOnTouchOutside(false);
    }
}
