/*
 * Closes the plan panel when the plan list scrolls down; a closed panel stays closed.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

class PlanListCollapseTask implements Runnable {
	final UserCenterFragment owner;
	PlanListCollapseTask(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.isPanelOpen())
			owner.togglePanel();
	}
}
