/*
 * Dismisses the dialog on a button click and then runs an optional action. A null action only
 * dismisses the dialog.
 */
package com.cyrodex.idaishu.utils;

import android.content.DialogInterface;

class DismissRunnableClickListener implements DialogInterface.OnClickListener {
    private final Runnable action;

    DismissRunnableClickListener(Runnable action)
    {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
