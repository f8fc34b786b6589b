/*
 * Bottom popup listener for the owned-product screen. Before showing, it releases the editor and
 * hides the mark; on hide, it applies any plan change and restores the screen.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.view.BottomPopupBaseLayout;

class OwnProdouctPopupListener implements BottomPopupBaseLayout.BottomPopupListener {
	
	final OwnProdouctActivity activity;
	
	OwnProdouctPopupListener(OwnProdouctActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onBeforeShow() {
		activity.releaseEditor();
		activity.sideLayout.hideMark();
	}

	@Override
	public void onHide() {
		// confirmSelection runs first, so a plan chosen in the popup appears in the side panel as
		// soon as the popup closes.
		activity.confirmSelection();
		activity.bottomLayout.setTitleBackHeight(0);
		activity.attachTouchListener();
		// The mark comes back only after touch handling is reattached.
		activity.sideLayout.showMark();
	}

}
