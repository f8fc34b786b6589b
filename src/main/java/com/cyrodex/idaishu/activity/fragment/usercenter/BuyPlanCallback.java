/*
 * Turns the buy-plan response into the plan list the user center shows. A List is completed by
 * PlanDisplayUtils.appendMissingPlans before showPlans gets it, the string result "failed" shows
 * every plan PanelDao-free local storage holds via PlanDao.listAll instead, and any other result
 * changes nothing.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import com.cyrodex.idaishu.activity.fragment.usercenter.adapter.PlanDisplayUtils;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.dao.PlanDao;

import java.util.ArrayList;
import java.util.List;

class BuyPlanCallback implements ResultCallback {
	
	final UserCenterFragment owner;
	BuyPlanCallback(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object res) {
		if (res instanceof List) {
			List<Plan> dbPlans = (List<Plan>) res;
			List<Plan> plans = PlanDisplayUtils.appendMissingPlans(dbPlans, owner.activity, false);
			owner.showPlans(plans);
		} else if (res.toString().equals("failed")) {
			// 获取数据库离线数据
			ArrayList<Plan> plans = PlanDao.listAll(owner.activity);
			owner.showPlans(plans);
		}
	}
}
