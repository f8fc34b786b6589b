/*
 * Runnable whose only action is asking the fragment to reload its shop list.
 */
package com.cyrodex.idaishu.activity.shop;

class FragmentRefreshRunnable implements Runnable {
	final ShopAddrFragment fragment;

	FragmentRefreshRunnable(ShopAddrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.reloadShops();
	}
}
