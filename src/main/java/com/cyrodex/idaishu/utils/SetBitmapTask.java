/*
 * Posted to the UI thread by blurAndShow; it wraps the blurred bitmap with the activity's
 * resources and sets it on the image view.
 */
package com.cyrodex.idaishu.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

class SetBitmapTask implements Runnable {

    private final ImageView imageView;

    private final Activity activity;

    private final Bitmap bitmap;

    SetBitmapTask(ImageView imageView, Activity activity, Bitmap bitmap) {
        this.imageView = imageView;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
    }

}
