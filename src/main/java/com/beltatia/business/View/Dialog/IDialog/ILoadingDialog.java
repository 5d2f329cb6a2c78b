/*
 * A dialog contract that adds switching to a failure state.
 */
package com.beltatia.business.View.Dialog.IDialog;

import android.content.DialogInterface;

public interface ILoadingDialog extends DialogInterface {
    void showFail();
}
