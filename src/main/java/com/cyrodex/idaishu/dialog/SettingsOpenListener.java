/*
 * Dialog button listener that closes the dialog and then asks SettingsLauncher to open settings,
 * logging the error instead of crashing when no activity can handle the request.
 */
package com.cyrodex.idaishu.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

class SettingsOpenListener implements DialogInterface.OnClickListener {
    private final Context context;
    SettingsOpenListener(Context context) {
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            SettingsLauncher.openSettings(context);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }
}
