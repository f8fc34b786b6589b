/*
 * work queries the database for the regions named in the plan's stored region string, and onResult
 * puts each one into the activity's map and region layout.
 */
package com.cyrodex.idaishu.activity.plan;

import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class RegionLoadCallback implements Work {
	final CreatePlanActivity activity;
	RegionLoadCallback(CreatePlanActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onResult(Object result) {
		// The cast relies on work having returned the list from queryRegions; a null result adds
		// nothing.
		applyRegions((ArrayList<Region>) result);
	}

	@Override
	public Object work() {
		return queryRegions();
	}

	public ArrayList<Region> queryRegions() {
		return RegionDao.queryRegions(activity.getApplication(), activity.plan.getRegionname());
	}

	public void applyRegions(ArrayList<Region> regionList) {
		if (regionList != null) {
			for (int i = 0; i < regionList.size(); i++) {
				activity.regions.put(regionList.get(i).getRegionId(), regionList.get(i));
				activity.regionLayout.addRegion(regionList.get(i));
			}
		}
	}
}
