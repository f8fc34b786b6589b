/*
 * Clears the popup's anchorView on dismiss, so a rate load that finishes later does not open the
 * drop-down again.
 */
package com.cyrodex.idaishu.dialog;

import android.widget.PopupWindow;

class UnitPopupDismissListener implements PopupWindow.OnDismissListener {
    final UnitSelectPopup owner;
    UnitPopupDismissListener(UnitSelectPopup owner) {
        this.owner = owner;
    }
    @Override
    public void onDismiss() {
        owner.anchorView = null;
    }
}
