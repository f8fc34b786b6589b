/*
 * Switches to the overlay state: hotBoomView and the submit button become visible, and
 * contentLayout is hidden.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.view.View;

class BuyForNullShowRunnable implements Runnable {
	
	final BuyForNullActivity activity;
	
	BuyForNullShowRunnable(BuyForNullActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.hotBoomView.setVisibility(View.VISIBLE);
		activity.submitButton.setVisibility(View.VISIBLE);
		activity.contentLayout.setVisibility(View.GONE);
	}

}
