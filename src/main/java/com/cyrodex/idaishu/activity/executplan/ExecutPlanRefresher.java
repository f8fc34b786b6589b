/*
 * Runnable wrapper that calls ExecutPlanActivity.refreshPlans when run.
 */
package com.cyrodex.idaishu.activity.executplan;

class ExecutPlanRefresher implements Runnable {

	final ExecutPlanActivity activity;

	ExecutPlanRefresher(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshPlans();
	}

}
