/*
 * Click listener that wraps an outer listener for an AddreEditLayout. On click it calls the outer
 * listener with the layout, not with the tapped view, and then shows the layout's dashed frame.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class AddreEditLayoutHideClickListener implements View.OnClickListener {

	final AddreEditLayout layout;
	private final View.OnClickListener listener;
	
	AddreEditLayoutHideClickListener(AddreEditLayout layout,
			View.OnClickListener listener) {
		this.layout = layout;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// The wrapped listener is called first, so it runs before the frame changes.
		listener.onClick(layout);
		layout.setDashedFrame();
	}
	
}
