/*
 * Background work that loads the current plans and, on the result, stores them in planPopup. With
 * an anchor view it opens the dropdown there; with none it shows the first plan.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import android.view.View;

import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class PlanLoadCallback implements Work {
	final InTravelFragment fragment;
	private final View anchorView;
	PlanLoadCallback(InTravelFragment f, View dropdown) {
		fragment = f;
		anchorView = dropdown;
	}
	@Override
	public void onResult(final Object result) {
		showPlans((ArrayList<Plan>) result);
	}

	@Override
	public Object work() {
		// 异步装载计划清单
		return queryPlans();
	}

	public ArrayList<Plan> queryPlans() {
		return PlanDao.listCurrent(fragment.getActivity());
	}

	public void showPlans(ArrayList<Plan> plans) {
		// A null result leaves both the popup and the screen unchanged.
		if (plans != null) {
			fragment.planPopup.setPlans(plans);
			if (anchorView != null) {
				fragment.planPopup.showDropDown(anchorView);
			} else {
				fragment.showPlan(fragment.planPopup.getPlan(0));
			}
		}
	}
}
