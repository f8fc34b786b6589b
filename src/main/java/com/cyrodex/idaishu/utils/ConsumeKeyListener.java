/*
 * Marks every key event sent to a dialog as handled, so keys such as Back skip the dialog's
 * default handling.
 */
package com.cyrodex.idaishu.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConsumeKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        //consume every key event
        return true;
    }
}
