/*
 * Static display helpers for plans. fillDateRange parses a plan's yyyyMMdd start and end dates
 * into millis and can write them as a range. setRegionNames joins the names of the regions looked
 * up for the plan. appendMissingPlans adds locally stored plans to an online list. PlanListAdapter
 * uses the first two to fill rows and to classify plans when sorting.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class PlanDisplayUtils {
	/**
	 * Returns {startMillis, endMillis}. dateView may be null; sortPlans passes null to get only
	 * the millis.
	 */
	public static long[] fillDateRange(Plan plan, TextView dateView) {
		long startMillis = DateUtils.parseDateToMillisSafe(
				plan.getPlandatefrom(), "yyyyMMdd");
		long endMillis = DateUtils.parseDateToMillisSafe(plan.getPlandateto(),
				"yyyyMMdd");

		String dateStart = DateUtils.formatDateWith(startMillis, "yyyy年M月d日");
		String dateEnd = DateUtils.formatDateWith(endMillis, "yyyy年M月d日");
		if(dateView != null)dateView.setText(dateStart + "~" + dateEnd);
		
		return new long[]{startMillis,endMillis};
	}
	
	/**
	 * Regions with an empty cn are skipped. The trailing separator is removed by deleting one
	 * character, so this expects a one-character separator: cn values A, empty, B with "、" give
	 * "A、B".
	 */
	public static void setRegionNames(TextView addressView, Plan plan, Context context, String seperator){
		ArrayList<Region> regions = RegionDao.queryRegions(context,
				plan.getRegionname());
		if (!CommonUtils.isListEmpty(regions)) {
			StringBuffer regionNames = new StringBuffer();
			String cn = null;
			for (Region region : regions) {
				cn = region.getCn();
				if (!ValidateUtils.isEmpty(cn)) {
					regionNames.append(cn).append(seperator);
				}
			}
			if (regionNames.length() > 0) {
				regionNames.deleteCharAt(regionNames.length() - 1);
			}
			addressView.setText(regionNames.toString());
		} else {
			addressView.setText("");
		}
	}
	
	/**
	 * 将本地有而列表中没有的计划追加到列表末尾
	 */
	public static List<Plan> appendMissingPlans(List<Plan> onlineList ,Context context, boolean isLocalOnly){
		// Appends to onlineList in place and returns it; a null list is replaced by a new one only
		// when local plans exist. With isLocalOnly true, or with no local plans, the input is
		// returned unchanged, even if it is null.
		List<Plan> ret = onlineList;
		List<Plan> missingPlans;
		if(!isLocalOnly){
			ArrayList<Plan> localList = PlanDao.listAll(context);
			if(!CommonUtils.isListEmpty(localList)){
				if(ret == null)ret = new ArrayList<Plan>();
				missingPlans = new ArrayList<Plan>(0);
				for(Plan localP : localList){
					boolean inList = false;
					// Matching is by planid equality only, so a local plan whose id is already in
					// the list is not added a second time.
					for(Plan onlineP : ret){
						if(onlineP.getPlanid().equals(localP.getPlanid())){
							inList = true;
							break;
						}
					}
					if(!inList){
						missingPlans.add(localP);
					}
				}
				ret.addAll(missingPlans);
			}
		}
		return ret;
	}
}
