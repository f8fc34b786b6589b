/*
 * On click, selects the bottom item matching the clicked view's id and then checks the matching
 * radio, in that order.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class BottomDealCommonLayoutClickListener implements View.OnClickListener {

	final BottomDealCommonLayout layout;
	
	BottomDealCommonLayoutClickListener(BottomDealCommonLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		layout.selectBottomItem(v.getId());
		layout.checkRadio(v.getId());
	}
	
}
