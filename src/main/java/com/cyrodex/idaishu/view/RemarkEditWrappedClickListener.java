/*
 * Calls the wrapped listener with the RemarkEditLayout as the view, then clears the remark, so the
 * callback sees the text before it is cleared.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class RemarkEditWrappedClickListener implements View.OnClickListener {

	final RemarkEditLayout layout;
	private final View.OnClickListener listener;
	
	RemarkEditWrappedClickListener(RemarkEditLayout layout, View.OnClickListener listener) {
		this.layout = layout;	
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		listener.onClick(layout);
		layout.clearRemark();
	}
	
}
