/*
 * Runnable whose only action is asking the activity to reload its shop list.
 */
package com.cyrodex.idaishu.activity.shop;

class ActivityRefreshRunnable implements Runnable {
	final ShopAddrActivity activity;

	ActivityRefreshRunnable(ShopAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.reloadShops();
	}
}
