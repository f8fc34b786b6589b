/*
 * Runs as a Work job that queries the image folders, then fills the activity's album drop-down and
 * shows it under the anchor view. work() yields the list, and onResult casts it back before
 * display.
 */
package com.cyrodex.idaishu.imgchooser;

import android.view.View;

import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.utils.DialogUtils;

import java.util.ArrayList;

class ImageFolderListLoader implements Work {

    final ImageStoreActivity activity;
    private final View popupAnchor;

    ImageFolderListLoader(ImageStoreActivity activity, View popupAnchor) {
        this.activity = activity;
        this.popupAnchor = popupAnchor;
    }

    @Override
    public void onResult(Object data) {
        showFolders((ArrayList<ImageFolder>) data);
    }

    @Override
    public Object work() {
        return loadFolders();
    }

    public ArrayList<ImageFolder> loadFolders() {
        return ImageQuery.queryFolders(activity);
    }

    public void showFolders(ArrayList<ImageFolder> folders) {
        // queryFolders gives null when nothing is found, so no drop-down opens, but loading is
        // hidden either way.
        if (folders != null) {
            activity.albumDialog.setImages(folders);
            activity.albumDialog.showDropDown(popupAnchor);
        }
        DialogUtils.hideLoading();
    }


}
