/*
 * Same behaviour as the action listener: passes the clicked view's id to tabListener when one is
 * set, and otherwise does nothing.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class BottomDealCommonLayoutSecondActionClickListener implements
		View.OnClickListener {

	final BottomDealCommonLayout layout;
	
	BottomDealCommonLayoutSecondActionClickListener(BottomDealCommonLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		if (layout.tabListener != null) {
			layout.tabListener.onResult(v.getId());
		}
	}
	
}
