/*
 * PopupWindow subclass whose showCentered places the content at the center of the parent's window
 * with no offset, while construction passes the content and size straight to PopupWindow.
 */
package com.cyrodex.idaishu.dialog;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

@SuppressLint("ViewConstructor")
public class CenteredPopupWindow extends PopupWindow {
    
    public CenteredPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        initialize();
    }

    private void initialize() {
    }

    public void showCentered(View parent) {
        super.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
