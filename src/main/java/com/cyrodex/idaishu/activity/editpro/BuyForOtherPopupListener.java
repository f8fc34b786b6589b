/*
 * Coordinates the bottom popup with the activity's editor and touch handling.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.view.BottomPopupBaseLayout;

class BuyForOtherPopupListener implements BottomPopupBaseLayout.BottomPopupListener {
	
	final BuyForOtherActivity activity;
	
	BuyForOtherPopupListener(BuyForOtherActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onBeforeShow() {
		// releaseEditor runs before the popup appears.
		activity.releaseEditor();
	}

	@Override
	public void onHide() {
		// On hide, touch handling is reattached and the title back height is reset to 0.
		activity.attachTouchListener();
		activity.bottomLayout.setTitleBackHeight(0);
	}

}
