/*
 * When the region selection reports 0, resets the edit layout's region to the plan's region name;
 * any other result leaves it unchanged.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.interfac.ResultCallback;

class RegionSelectListener implements ResultCallback {

	final ExecutPlanActivity activity;

	RegionSelectListener(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		if ((Integer) data == 0) {
			activity.editLayout.setRegion(activity.plan.getRegionname());
		}
	}

}
