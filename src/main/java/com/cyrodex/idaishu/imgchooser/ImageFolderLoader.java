/*
 * Runs as a Work job that loads the images of one bucket, marking those whose paths are keys of
 * the activity's selectedViews. It hands the list to the image adapter when onResult fires.
 */
package com.cyrodex.idaishu.imgchooser;

import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.utils.DialogUtils;

import java.util.ArrayList;

class ImageFolderLoader implements Work {

    private final String bucketId;
    final ImageStoreActivity activity;

    ImageFolderLoader(ImageStoreActivity activity, String bucketId) {
        this.activity = activity;
        this.bucketId = bucketId;
    }


    @Override
    public void onResult(Object data) {
        showImages((ArrayList<ImageItem>) data);
    }

    @Override
    public Object work() {
        return loadImages();
    }

    public ArrayList<ImageItem> loadImages() {
        return ImageQuery.queryFolderImages(activity, bucketId, activity.selectedViews);
    }

    public void showImages(ArrayList<ImageItem> images) {
        if (images != null) {
            activity.imageAdapter.setImages(images);
        }
        // The loading indicator is cleared whether or not a list arrived.
        DialogUtils.hideLoading();
    }

}
