/*
 * Handles a tap in the album drop-down by closing it, showing the chosen folder's name as the
 * title, and then reloading the grid for that folder.
 */
package com.cyrodex.idaishu.imgchooser;

import android.view.View;
import android.widget.AdapterView;

class FolderSelectListener implements AdapterView.OnItemClickListener {

    final ImageStoreActivity activity;

    FolderSelectListener(ImageStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.albumDialog.dismiss();
        activity.titleView.setText(activity.albumDialog.getImage(position).getBucketName());
        // Row 0 reloads every image, and other rows load by bucket id.
        if (position == 0) {
            activity.loadImages();
        } else {
            String bucketId = activity.albumDialog.getImage(position).getBucketId();
            activity.loadAlbum(bucketId);
        }
    }
}
