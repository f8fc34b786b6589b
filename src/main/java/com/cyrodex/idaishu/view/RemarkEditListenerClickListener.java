/*
 * Forwards every click to the wrapped listener, always passing the RemarkEditLayout instead of the
 * tapped view, and does nothing else.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class RemarkEditListenerClickListener implements View.OnClickListener {

	final RemarkEditLayout layout;
	private final View.OnClickListener listener;
	
	RemarkEditListenerClickListener(RemarkEditLayout layout, View.OnClickListener listener) {
		this.layout = layout;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		listener.onClick(layout);
	}
	
}
