/*
 * Hides the RV side content layout. contentListener's onHide runs first, if a listener is set, and
 * then the layout is set to GONE.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class SideContentLayoutRVHideTask implements Runnable {

	final SideContentLayoutRV layout;
	
	SideContentLayoutRVHideTask(SideContentLayoutRV layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		if (layout.contentListener != null) {
			layout.contentListener.onHide();
		}
		layout.setVisibility(View.GONE);
	}
	
}
