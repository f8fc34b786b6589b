/*
 * Refreshes ExecutPlanActivity after the plan edit layout reports a result: submit and buy reload
 * both products and accounts, while modify reloads products and updates only one account row.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.activity.executplan.layout.ExePlanEditLayout;
import com.cyrodex.idaishu.bean.Account;

class PlanEditEventHandler implements ExePlanEditLayout.ResultListener {

	final ExecutPlanActivity activity;

	PlanEditEventHandler(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmit(long planId) {
		activity.loadPlanProducts();
		activity.loadAccounts();
	}

	@Override
	public void onBuy(Account account) {
		activity.loadPlanProducts();
		activity.loadAccounts();
	}

	@Override
	public void onModify(Account account) {
		activity.loadPlanProducts();
		// sortIndex must still hold the row chosen through AccountAdapterListener, or a different
		// row is replaced.
		activity.accountAdapter.updateAccount(activity.sortIndex, account);
	}

}
