/*
 * Runnable posted on the plan list that calls getActivityLayout on SelectPlanActivity to start the
 * first load.
 */
package com.cyrodex.idaishu.activity.executplan;

class SelectPlanInitRunnable implements Runnable {
	final SelectPlanActivity activity;
	SelectPlanInitRunnable(SelectPlanActivity selectPlanActivity) {
		activity = selectPlanActivity;
	}

	@Override
	public void run() {
		activity.getActivityLayout();
	}
	
}
