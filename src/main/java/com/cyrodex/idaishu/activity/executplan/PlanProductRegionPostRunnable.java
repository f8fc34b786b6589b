/*
 * Runnable that calls getActivityLayout on PlanProductActivity, starting the region lookup.
 */
package com.cyrodex.idaishu.activity.executplan;

class PlanProductRegionPostRunnable implements Runnable {

	final PlanProductActivity activity;
	PlanProductRegionPostRunnable(PlanProductActivity planProductActivity) {
		activity = planProductActivity;
	}

	@Override
	public void run() {
		activity.getActivityLayout();
	}

}
