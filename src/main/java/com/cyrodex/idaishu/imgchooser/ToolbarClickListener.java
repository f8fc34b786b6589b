/*
 * Routes the picker's toolbar clicks by view id: the title toggles the album dropdown, the bt
 * button confirms the selection, and any other id does nothing.
 */
package com.cyrodex.idaishu.imgchooser;

import android.view.View;

import com.cyrodex.idaishu.R;

class ToolbarClickListener implements View.OnClickListener {

    final ImageStoreActivity activity;
    
    ToolbarClickListener(ImageStoreActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.textTitle:
            activity.toggleAlbumDialog(v);
            break;
        case R.id.bt:
            activity.confirmSelection();
            break;
        default:
            break;
        }
    }
}
