/*
 * Handles clicks inside an EditProdouctLayout. The close control resets the layout. The default
 * image and the camera button open ImageStoreActivity for a result, but only while editMode is
 * false; when it is true they do nothing.
 */
package com.cyrodex.idaishu.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.imgchooser.ImageStoreActivity;

class EditProductClickListener implements View.OnClickListener {

    final EditProdouctLayout layout;

    EditProductClickListener(EditProdouctLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutClose:
                layout.reset();
                break;
            case R.id.ivDefImg:
            case R.id.btnCamera:
                if (!layout.editMode) {
                    Intent intent = new Intent(layout.getContext(),
                            ImageStoreActivity.class);
                    // The current imgPaths go out under the "oldImages" key. The layout's context
                    // must be an Activity or the cast throws, and the result returns with request
                    // code 20.
                    intent.putStringArrayListExtra("oldImages", layout.imgPaths);
                    ((Activity) layout.getContext()).startActivityForResult(
                            intent, 20);
                }
                break;
            default:
                break;
        }
    }

}
