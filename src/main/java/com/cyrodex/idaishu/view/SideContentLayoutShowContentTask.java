/*
 * Replaces the loading indicator with content: shows the list and the travel button and hides the
 * loading view.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class SideContentLayoutShowContentTask implements Runnable {

	final SideContentLayout layout;
	
	SideContentLayoutShowContentTask(SideContentLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		layout.listView.setVisibility(View.VISIBLE);
        layout.loadingView.setVisibility(View.GONE);
        layout.travelButton.setVisibility(View.VISIBLE);
	}
	
}
