/*
 * Loads every device photo through ImageQuery, passing the activity's current selectedViews, and
 * puts the list into the grid adapter; a null list shows a no-images toast instead.
 */
package com.cyrodex.idaishu.imgchooser;

import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.ArrayList;

class ImageLoadCallback implements Work {

    final ImageStoreActivity activity;

    ImageLoadCallback(ImageStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        onImagesLoaded((ArrayList<ImageItem>) result);
    }

    @Override
    public Object work() {
        return loadImages();
    }

    public ArrayList<ImageItem> loadImages() {
        return ImageQuery.queryAllImages(activity,
                activity.selectedViews);
    }

    public void onImagesLoaded(ArrayList<ImageItem> imglist) {
        if (imglist != null) {
            activity.imageAdapter.setImages(imglist);
        } else {
            ToastUtils.showLongToast("手机中还没有图片");
        }
        // Closes the loading dialog opened by ImageStoreActivity.loadImages, whether or not images
        // came back.
        DialogUtils.hideLoading();
    }
}
