/*
 * Reports every dismissal of the share dialog as DialogInterface.BUTTON_NEGATIVE, whether the user
 * backed out or picked a target; a null listener is ignored.
 */
package com.cyrodex.idaishu.utils;

import android.content.DialogInterface;

import com.cyrodex.idaishu.interfac.SelectionListener;

class ShareDismissListener implements DialogInterface.OnDismissListener {

    private final SelectionListener callback;

    ShareDismissListener(SelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 对话框关闭时回调-2
        if (callback != null) {
            callback.onSelect(DialogInterface.BUTTON_NEGATIVE);
        }
    }

}
