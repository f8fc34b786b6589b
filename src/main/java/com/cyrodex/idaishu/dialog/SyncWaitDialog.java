/*
 * Wait dialog built once from the activity_dailog_wait layout, as an AlertDialog whose window is
 * given a system window type at construction. show and dismiss just delegate to that dialog, so
 * one instance can be shown and hidden repeatedly.
 */
package com.cyrodex.idaishu.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.cyrodex.idaishu.R;

public class SyncWaitDialog {
    private AlertDialog progressDialog;

    @SuppressWarnings("deprecation")
    public SyncWaitDialog(Context context) {
        createDialog(context);
    }

    @SuppressWarnings("deprecation")
    private void createDialog(Context context) {
    	View v = View.inflate(context,R.layout.activity_dailog_wait, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);
        progressDialog = builder.create();
        // The type is set on the window before any show(), while the dialog has not yet been added
        // to the screen.
        progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
        progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        
    }

    public void show() {
            progressDialog.show();
    }

    public void dismiss() {
            progressDialog.dismiss();
    }

}
