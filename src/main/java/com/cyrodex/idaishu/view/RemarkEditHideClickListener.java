/*
 * Calls the wrapped listener with the RemarkEditLayout as the clicked view, then applies the
 * layout's gray dashed frame after the callback returns.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class RemarkEditHideClickListener implements View.OnClickListener {

	final RemarkEditLayout layout;
	private final View.OnClickListener listener;
	
	RemarkEditHideClickListener(RemarkEditLayout layout, View.OnClickListener listener) {
		this.layout = layout;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		listener.onClick(layout);
		layout.setGrayDashFrame();
	}
	
}
