/*
 * Records contentLayout's current height as hiddenTranslationY, which the touch listener uses as
 * its drag limit.
 */
package com.cyrodex.idaishu.activity.editpro;

class BuyForNullMeasureRunnable implements Runnable {
	
	final BuyForNullActivity activity;
	
	BuyForNullMeasureRunnable(BuyForNullActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// getHeight is 0 before layout. With a limit of 0, no positive drag can pass the touch
		// listener's range check.
		activity.hiddenTranslationY = activity.contentLayout.getHeight();
	}

}
