/*
 * Looks up regions matching the plan's region name and hands them to PlanProductActivity so it can
 * show the header picture.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class PlanProductRegionLoader implements Work<ArrayList<Region>> {
	final PlanProductActivity activity;

	PlanProductRegionLoader(PlanProductActivity planProductActivity) {
		activity = planProductActivity;
	}

	@Override
	public void onResult(ArrayList<Region> result) {
		applyRegionList(result);
	}

	@Override
	public ArrayList<Region> work() {
		return loadRegionList();
	}

	public ArrayList<Region> loadRegionList() {
		// The query uses the plan's region name as stored on the Plan object passed in.
		return RegionDao.queryRegions(activity, activity.plan.getRegionname());
	}

	public void applyRegionList(ArrayList<Region> regions) {
		// An empty result leaves the header picture unset and no click listener attached to it.
		if (!regions.isEmpty()) {
			activity.showRegionImage(regions);
		}
	}
}
