/*
 * Reloads the own page's plans first, then fills in any product passed by the launching intent.
 */
package com.cyrodex.idaishu.activity.quickadd;

class LoadProductTask implements Runnable {

	final AddProdouctActivity activity;
	LoadProductTask(AddProdouctActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.ownFragment.reloadPlans();
		activity.applyIntentProduct();
	}
}
