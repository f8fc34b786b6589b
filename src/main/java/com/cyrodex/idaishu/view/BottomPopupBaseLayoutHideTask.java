/*
 * Hides the popup layout. bottomListener's onHide runs first, if a listener is set, and then the
 * layout is set to GONE.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class BottomPopupBaseLayoutHideTask implements Runnable {

	final BottomPopupBaseLayout layout;
	
	BottomPopupBaseLayoutHideTask(BottomPopupBaseLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		if (layout.bottomListener != null) {
			layout.bottomListener.onHide();
		}
		layout.setVisibility(View.GONE);
	}
	
}
