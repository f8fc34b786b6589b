/*
 * Relays bottom popup events to the add-product screen. The editor is released before a popup
 * shows; on hide, touch handling is reattached and the first bottom item is reselected.
 */
package com.cyrodex.idaishu.activity.quickadd;

import com.cyrodex.idaishu.view.BottomPopupBaseLayout;

class AddProductPopupListener implements
		BottomPopupBaseLayout.BottomPopupListener {


	final AddProdouctActivity activity;
	AddProductPopupListener(AddProdouctActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeforeShow() {
		activity.releaseEditor();
	}

	@Override
	public void onHide() {
		activity.attachTouchListener();
		activity.bottomLayout.selectBottomItem(0);
	}
}
