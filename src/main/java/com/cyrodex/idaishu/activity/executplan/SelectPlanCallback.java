/*
 * Lists the current plans for SelectPlanActivity: a single plan goes straight to its detail view,
 * while two or more fill the plan adapter for the user to choose.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

/**
 * SelectPlanActivity 数据加载回调
 */
class SelectPlanCallback implements Work {

	final SelectPlanActivity activity;

	SelectPlanCallback(SelectPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		showPlans((ArrayList<Plan>) data);
	}

	@Override
	public Object work() {
		return queryPlans();
	}

	public ArrayList<Plan> queryPlans() {
		return PlanDao.listCurrent(activity);
	}

	public void showPlans(ArrayList<Plan> plans) {
		// With no plans nothing is shown and the adapter keeps its previous contents.
		if (!plans.isEmpty()) {
			if (plans.size() == 1) {
				activity.showPlanDetail(plans.get(0));
			} else {
				activity.planAdapter.setPlans(plans);
			}
		}
	}

}
