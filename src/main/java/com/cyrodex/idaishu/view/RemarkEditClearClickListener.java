/*
 * Click listener that clears the RemarkEditLayout's remark whenever any view it is attached to is
 * clicked.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class RemarkEditClearClickListener implements View.OnClickListener {

	final RemarkEditLayout layout;
	
	RemarkEditClearClickListener(RemarkEditLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		layout.clearRemark();
	}
	
}
