/*
 * Deletes every plain file directly inside the temp image directory and leaves subdirectories
 * alone; CommonUtils.clearImageCache runs it inline or in the background.
 */
package com.cyrodex.idaishu.utils;

import android.content.Context;

import java.io.File;

class ClearCacheTask implements Runnable {

    private final Context context;

    ClearCacheTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        File parent = CommonUtils.getTempImageDirectory(context);
        for (File f : parent.listFiles()) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }

}
