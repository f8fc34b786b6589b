/*
 * Calls the wrapped listener with the AddreEditLayout as the clicked view, then resets the layout,
 * so the callback still sees the state before the reset.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class AddreEditLayoutWrappedClickListener implements View.OnClickListener {

	final AddreEditLayout layout;
	private final View.OnClickListener listener;
	
	AddreEditLayoutWrappedClickListener(AddreEditLayout layout,
			View.OnClickListener listener) {
		this.layout = layout;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		listener.onClick(layout);
		layout.reset();
	}
	
}
