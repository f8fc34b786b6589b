/*
 * Posted from loadData. It starts the everyone, plan and user-product loads.
 */
package com.cyrodex.idaishu.activity.editpro;

class OwnProdouctLoadRunnable implements Runnable {
	
	final OwnProdouctActivity activity;
	
	OwnProdouctLoadRunnable(OwnProdouctActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.everyoneBuyLayout.loadProducts();
		activity.ownFragment.reloadPlans();
		activity.myBuyLayout.loadUserProducts();
		// The intent product is filled last, after the three loads have been started.
		activity.handleIntentProduct();
	}

}
