/*
 * Passes an Integer result straight to setBottomDealType.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.interfac.ResultCallback;

class EditProdouctIntListener implements ResultCallback {
	
	final EditProdouctCommonActivity activity;
	
	EditProdouctIntListener(EditProdouctCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object arg) {
		// The cast and unboxing throw if arg is not an Integer or is null.
		activity.setBottomDealType((Integer) arg);
	}

}
