/*
 * Input editor listener for the owned-product screen. Opening the editor hides the side panel's
 * mark and the bottom bar; closing restores both and refreshes the side content.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.view.InputProdouctLayout;

class OwnProdouctInputListener implements InputProdouctLayout.EditListener {
	
	final OwnProdouctActivity activity;
	
	OwnProdouctInputListener(OwnProdouctActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onShow() {
		// The side panel is put into its loading view before the editor takes over.
		activity.sideLayout.showLoading();
		activity.releaseEditor();
		activity.sideLayout.hideMark();
		activity.bottomLayout.hideBottom();
	}

	@Override
	public void onHide() {
		// onHide restores in reverse: touch first, then the mark and the bottom bar, and the side
		// content refresh last.
		activity.attachTouchListener();
		activity.sideLayout.showMark();
		activity.bottomLayout.showBottom();
		activity.sideLayout.refreshContent();
	}

}
