/*
 * Bottom popup listener for the common edit activity. It releases the editor before the popup
 * shows, and on hide reattaches touch handling and resets the title back height.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.view.BottomPopupBaseLayout;

class EditProdouctPopupListener implements BottomPopupBaseLayout.BottomPopupListener {
	
	final EditProdouctCommonActivity activity;
	
	EditProdouctPopupListener(EditProdouctCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onBeforeShow() {
		activity.releaseEditor();
	}

	@Override
	public void onHide() {
		activity.attachTouchListener();
		// Runs after touch handling is restored.
		activity.bottomLayout.setTitleBackHeight(0);
	}

}
