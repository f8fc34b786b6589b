/*
 * Button listener that closes the dialog first, then runs the optional Runnable on the thread that
 * delivers the click.
 */
package com.cyrodex.idaishu.utils;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    
    private final Runnable runnable;

    /**
     * 非UI线程的方法,请用线程包装
     */
    DialogClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With a null runnable the button only dismisses.
        if (this.runnable != null){
            this.runnable.run();
        }
        
    }

}
