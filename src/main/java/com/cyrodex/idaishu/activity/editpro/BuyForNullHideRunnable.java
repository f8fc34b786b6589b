/*
 * Hides the activity's hotBoomView, and nothing else.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.view.View;

class BuyForNullHideRunnable implements Runnable {
	
	final BuyForNullActivity activity;
	
	BuyForNullHideRunnable(BuyForNullActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The submit button and contentLayout keep whatever visibility they had.
		activity.hotBoomView.setVisibility(View.GONE);
	}

}
