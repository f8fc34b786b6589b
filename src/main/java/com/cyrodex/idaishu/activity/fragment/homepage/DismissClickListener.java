/*
 * Closes the guide dialog on a click; GuideClickListener sets it on the whole guide view once the
 * last guide image is showing.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GuideClickListener guideClick;
    private final AlertDialog dialog;

    DismissClickListener(GuideClickListener guideClick, AlertDialog dialog) {
        this.guideClick = guideClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
