/*
 * Closes the plan panel when the bottom scroll view scrolls down; it does nothing if the panel is
 * already closed.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

class ScrollViewCollapseTask implements Runnable {
	final UserCenterFragment owner;
	ScrollViewCollapseTask(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.isPanelOpen())
			owner.togglePanel();
	}
}
