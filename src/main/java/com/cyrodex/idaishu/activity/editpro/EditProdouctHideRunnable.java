package com.cyrodex.idaishu.activity.editpro;

/**
 * Hides the bottom popup if it is showing.
 */
class EditProdouctHideRunnable implements Runnable {
	
	final EditProdouctCommonActivity activity;
	
	EditProdouctHideRunnable(EditProdouctCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.bottomLayout.isPopupShowing();
	}

}
