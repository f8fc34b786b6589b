/*
 * Image loader callback for the star detail cover: on success it shows the sharp bitmap at once,
 * hides the blurred layer, and queues CoverBlurTask to fill that layer off the UI thread.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyrodex.idaishu.utils.ThreadUtils;

class CoverImageListener extends SimpleImageLoadingListener {
    final GoodDetailedStarFragment fragment;

    CoverImageListener(GoodDetailedStarFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.image.setImageBitmap(loadedImage);
        // Alpha 0 keeps the blurred copy invisible until scrolling raises it through
        // ScrollPositionListener.
        fragment.blurImage.setAlpha(0F);
        ThreadUtils.runInBackground(new CoverBlurTask(this, loadedImage));
    }
}
