/*
 * Removes a tapped thumbnail from the selection. The view's tag holds the image path, which is
 * cleared in the grid adapter first and then in the strip.
 */
package com.cyrodex.idaishu.imgchooser;

import android.view.View;

class ThumbClickListener implements View.OnClickListener {

    final ImageStoreActivity activity;

    ThumbClickListener(ImageStoreActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.imageAdapter.deselectImage((String) view.getTag());
        activity.removeSelectedImage((String) view.getTag());
    }
}
