/*
 * Given to the region layout as its text-click callback. It removes the passed region's id from
 * the activity's map, so savePlan leaves that region out.
 */
package com.cyrodex.idaishu.activity.plan;

import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.interfac.ResultCallback;

class RegionRemoveListener implements ResultCallback {
	final CreatePlanActivity activity;

	RegionRemoveListener(CreatePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object resultObj) {
		Region region = (Region) resultObj;
		activity.regions.remove(region.getRegionId());
	}
}
