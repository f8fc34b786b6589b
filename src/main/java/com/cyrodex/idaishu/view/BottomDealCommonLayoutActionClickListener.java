/*
 * Passes the clicked view's id to the layout's tabListener; when no tabListener is set, the click
 * is ignored.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class BottomDealCommonLayoutActionClickListener implements View.OnClickListener {

	final BottomDealCommonLayout layout;
	
	BottomDealCommonLayoutActionClickListener(BottomDealCommonLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		if (layout.tabListener != null) {
			layout.tabListener.onResult(v.getId());
		}
	}
	
}
