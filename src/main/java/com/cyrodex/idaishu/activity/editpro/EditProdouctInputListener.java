/*
 * Keeps the bottom layout out of the way while the product input editor is open: it releases the
 * editor and hides the bottom bar on show, and reverses both on hide.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.view.InputProdouctLayout;

class EditProdouctInputListener implements InputProdouctLayout.EditListener {
	
	final EditProdouctCommonActivity activity;
	
	EditProdouctInputListener(EditProdouctCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onShow() {
		// releaseEditor runs before hideBottom.
		activity.releaseEditor();
		activity.bottomLayout.hideBottom();
	}

	@Override
	public void onHide() {
		activity.attachTouchListener();
		// Touch handling is restored before the bottom layout is shown again.
		activity.bottomLayout.showBottom();
	}

}
