/*
 * Runnable that, when run, has PlanBillCreateActivity call getActivityLayout.
 */
package com.cyrodex.idaishu.activity.executplan;

class PlanBillRefreshRunnable implements Runnable {

	final PlanBillCreateActivity activity;
	PlanBillRefreshRunnable(PlanBillCreateActivity planBillCreateActivity) {
		activity = planBillCreateActivity;
	}

	@Override
	public void run() {
		activity.getActivityLayout();
	}

}
