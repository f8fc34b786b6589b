/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.cyrodex.idaishu.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
