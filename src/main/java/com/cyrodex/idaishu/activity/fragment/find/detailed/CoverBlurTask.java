/*
 * Background step that hands a loaded cover bitmap, the star fragment's blurImage and its activity
 * to CommonUtils.blurAndShow; CoverImageListener creates it and starts it through
 * ThreadUtils.runInBackground.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.graphics.Bitmap;

import com.cyrodex.idaishu.utils.CommonUtils;

class CoverBlurTask implements Runnable {
    final CoverImageListener listener;
    private final Bitmap bitmap;

    CoverBlurTask(CoverImageListener coverImageListener, Bitmap bitmap) {
        listener = coverImageListener;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        CommonUtils.blurAndShow(bitmap, listener.fragment.blurImage, listener.fragment.activity);
    }
}
