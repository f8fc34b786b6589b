/*
 * Applies the scroller's current Y to the container; PanelScrollAnimator posts it to the UI thread
 * at each step.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

class ScrollSyncTask implements Runnable {
	
	final UserCenterFragment owner;
	ScrollSyncTask(UserCenterFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.containerView.scrollTo(0, owner.scroller.getCurrY());
	}
}
