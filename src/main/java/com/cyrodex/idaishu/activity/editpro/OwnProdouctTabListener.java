/*
 * Maps the tab index to a bottom deal type: tab 0 gives 0, and every other index, such as 1, gives
 * 2.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.interfac.ResultCallback;

class OwnProdouctTabListener implements ResultCallback {
	
	final OwnProdouctActivity activity;
	
	OwnProdouctTabListener(OwnProdouctActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object arg) {
		// The unboxing throws if arg is null.
		if ((Integer) arg == 0) {
			activity.setBottomDealType(0);
		} else {
			activity.setBottomDealType(2);
		}
	}

}
