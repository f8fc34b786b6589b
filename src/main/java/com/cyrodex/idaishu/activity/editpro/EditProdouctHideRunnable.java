package com.cyrodex.idaishu.activity.editpro;

/**
 * Animates the bottom layout back in.
 */
class EditProdouctHideRunnable implements Runnable {
	
	final EditProdouctCommonActivity activity;
	
	EditProdouctHideRunnable(EditProdouctCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.bottomLayout.animateIn();
	}

}
