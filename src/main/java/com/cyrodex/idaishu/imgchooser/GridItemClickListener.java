/*
 * Decides what a grid click means for ImageStoreActivity: the camera tile opens the camera, an
 * unselected photo is added to the activity's selection, and a selected one is removed. The limit
 * check guards both additions but not removal.
 */
package com.cyrodex.idaishu.imgchooser;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    
    final ImageStoreActivity activity;
    
    GridItemClickListener(ImageStoreActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Recorded before anything else, for every position including 0.
        activity.clickedPosition = position;
        if (position == 0) {
            if (activity.checkSelectionLimit() == true ){
                activity.openCamera();
            }
        } else if (!activity.imageAdapter.isSelected(position)) {
            if (activity.checkSelectionLimit() == true ){
                activity.addSelectedImage(activity.imageAdapter.getImage(position).getPath());
            }
        } else {
            activity.removeSelectedImage(activity.imageAdapter.getImage(position).getPath());
        }
    }
}
