/*
 * Forwards a click to the caller's listener, passing the text view rather than the clicked view,
 * and then clears the text; if the listener throws, the text stays.
 */
package com.cyrodex.idaishu.widget;

import android.view.View;

class ClearWrapperListener implements View.OnClickListener {
	final CommonTextView view;
	private final View.OnClickListener listener;

	ClearWrapperListener(CommonTextView view, View.OnClickListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onClick(View arg0) {
		this.listener.onClick(this.view);
		this.view.clearText();
	}
}
