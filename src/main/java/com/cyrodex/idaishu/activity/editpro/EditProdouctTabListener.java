/*
 * Treats the callback argument as an editor id and tells editLayout to show that editor.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.interfac.ResultCallback;

class EditProdouctTabListener implements ResultCallback {
	
	final EditProdouctCommonActivity activity;
	
	EditProdouctTabListener(EditProdouctCommonActivity activity){
		this.activity = activity;
	}
	
	/**
	 * arg must be a non-null Integer, or the cast or unboxing fails.
	 */
	@Override
	public void onResult(Object arg) {
		((EditProdouctCommonActivity) activity).editLayout.showEditorById((Integer) arg);
	}

}
