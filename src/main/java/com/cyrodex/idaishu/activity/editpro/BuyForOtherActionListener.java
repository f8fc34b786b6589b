/*
 * Changes the text of radio tab index 1 while a load runs: send_see_null on start, and back to
 * next when it finishes.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.interfac.LoadStateListener;

class BuyForOtherActionListener implements LoadStateListener {
	
	final BuyForOtherActivity activity;
	
	BuyForOtherActionListener(BuyForOtherActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoadStart() {
		// Index 1 is the bottom layout's second radio tab.
		activity.bottomLayout.setRadioText(1, R.string.send_see_null);
	}

	@Override
	public void onLoadFinish() {
		activity.bottomLayout.setRadioText(1, R.string.next);
	}
	
}
