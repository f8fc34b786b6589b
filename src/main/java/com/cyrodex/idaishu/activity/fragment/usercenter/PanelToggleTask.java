/*
 * Toggles the panel on the intercept layer's upward scroll unless a scroll is running.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

class PanelToggleTask implements Runnable {
	final UserCenterFragment owner;
	PanelToggleTask(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.togglePanel();
	}
}
