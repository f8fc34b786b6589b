/*
 * Runnable that starts the activity's local shop load, showing the loading state, when run.
 */
package com.cyrodex.idaishu.activity.shop;

class SelectLoadLocalDataRunnable implements Runnable {
	final ShopAddrSelectActivity activity;

	SelectLoadLocalDataRunnable(ShopAddrSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.attachTouchListener();
	}
}
