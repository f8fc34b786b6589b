/*
 * Forwards every click to the wrapped listener, passing the AddreEditLayout as the view argument
 * whichever child was tapped, with no other effect.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class AddreEditLayoutListenerClickListener implements View.OnClickListener {

	final AddreEditLayout layout;
	private final View.OnClickListener listener;
	
	AddreEditLayoutListenerClickListener(AddreEditLayout layout,
			View.OnClickListener listener) {
		this.layout = layout;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		listener.onClick(layout);
	}
	
}
