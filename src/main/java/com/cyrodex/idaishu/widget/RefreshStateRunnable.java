/*
 * Delays a setRefreshState call, with the flag fixed at construction, so that it can be posted and
 * run later.
 */
package com.cyrodex.idaishu.widget;

class RefreshStateRunnable implements Runnable {
	final RefreshLayoutCompat layout;
	private final boolean refreshing;

	RefreshStateRunnable(RefreshLayoutCompat layout, boolean refreshing) {
		this.layout = layout;
		this.refreshing = refreshing;
	}

	@Override
	public void run() {
		layout.setRefreshState(refreshing);
	}
}
