/*
 * Runnable wrapper that closes SelectPlanActivity when run.
 */
package com.cyrodex.idaishu.activity.executplan;

class SelectPlanFinisher implements Runnable {

	final SelectPlanActivity activity;

	SelectPlanFinisher(SelectPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}

}
