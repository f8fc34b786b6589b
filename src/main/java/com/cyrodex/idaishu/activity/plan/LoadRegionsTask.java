/*
 * Posted in edit mode to start loading the plan's stored regions.
 */
package com.cyrodex.idaishu.activity.plan;

class LoadRegionsTask implements Runnable{
	final CreatePlanActivity activity;
	LoadRegionsTask(CreatePlanActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void run() {
		activity.loadRegions();
	}
}
