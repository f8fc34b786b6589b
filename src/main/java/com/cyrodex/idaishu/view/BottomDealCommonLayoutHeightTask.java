/*
 * Runnable that reports the given view's current height to the layout's resultListener. getHeight
 * is 0 until the view has been laid out.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class BottomDealCommonLayoutHeightTask implements Runnable {

	final BottomDealCommonLayout layout;
	private final View view;
	
	BottomDealCommonLayoutHeightTask(BottomDealCommonLayout layout, View view) {
		this.layout = layout;
		this.view = view;
	}
	
	@Override
	public void run() {
		layout.resultListener.onResult(view.getHeight());
	}
	
}
