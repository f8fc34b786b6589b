/*
 * Loads the purchase records for the current plan id and gives them to accountAdapter with the
 * sort mode it already has, so a reload keeps the chosen order.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.db.dao.AccountDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

/**
 * 购买记录加载回调
 */
class AccountLoadTask implements Work {

	final ExecutPlanActivity activity;

	AccountLoadTask(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		// The cast depends on work returning the list from queryAccounts, so the two must stay in
		// step.
		showAccounts((ArrayList<Account>) data);
	}

	@Override
	public Object work() {
		return queryAccounts();
	}

	public ArrayList<Account> queryAccounts() {
		return AccountDao.listByPlan(activity, activity.plan.getPlanid());
	}

	public void showAccounts(ArrayList<Account> data) {
		// A null result leaves the adapter's current rows unchanged.
		if (data != null) {
			activity.accountAdapter.setAccounts(data, activity.accountAdapter.getSortMode());
		}
	}

}
