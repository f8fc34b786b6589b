/*
 * Hides numberView. playFlyAnimation posts it with an animDuration delay.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.view.View;

class OwnProdouctHideRunnable implements Runnable {
	
	final OwnProdouctActivity activity;
	
	OwnProdouctHideRunnable(OwnProdouctActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.numberView.setVisibility(View.GONE);
	}

}
