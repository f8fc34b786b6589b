/*
 * Side content listener. Opening releases the editor, hides the mark and refreshes the content;
 * closing reattaches touch, shows the mark and switches the panel to its loading view.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.view.SideContentLayout;

class OwnProdouctSideListener implements SideContentLayout.ContentListener {
	
	final OwnProdouctActivity activity;
	
	OwnProdouctSideListener(OwnProdouctActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onShow() {
		activity.releaseEditor();
		activity.sideLayout.hideMark();
		activity.sideLayout.refreshContent();
	}

	@Override
	public void onHide() {
		activity.attachTouchListener();
		activity.sideLayout.showMark();
		// showLoading is the last step of onHide.
		activity.sideLayout.showLoading();
	}

}
