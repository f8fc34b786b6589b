/*
 * Runs after the header has scrolled into place: it switches the layout from ready to refreshing,
 * shows the refreshing state, and then runs the refresh action if one is set.
 */
package com.cyrodex.idaishu.widget;

class RefreshFinishRunnable implements Runnable {
	final RefreshScrollRunnable task;

	RefreshFinishRunnable(RefreshScrollRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.layout.readyToRefresh = false;
		this.task.layout.refreshing = true;
		this.task.layout.showRefreshing();
		if (this.task.layout.refreshAction != null)
			this.task.layout.refreshAction.run();
	}
}
