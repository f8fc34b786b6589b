package com.cyrodex.idaishu.activity.editpro;

import android.view.View;

import com.cyrodex.idaishu.view.InputProdouctLayout;

/**
 * Hides the editor and submit button while input is shown, and brings the button back on hide.
 */
class MidProdouctInputListener implements InputProdouctLayout.EditListener {
	
	final MidProdouctCommonActivity activity;
	
	MidProdouctInputListener(MidProdouctCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onShow() {
		activity.editLayout.showEdit();
		activity.submitButton.setVisibility(View.GONE);
	}

	@Override
	public void onHide() {
		// A panel edit gives the editor's copy a fresh upid; it stays the product it edits.
		if (activity.productId != null) {
			activity.editLayout.getInfoText().setUpid(activity.productId);
		}
		activity.editLayout.hideEdit();
		activity.submitButton.setVisibility(View.VISIBLE);
	}

}
