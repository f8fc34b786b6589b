/*
 * Loads the pending accounts that share one upid and hangs them as children under a group of the
 * bill list in PlanBillCreateActivity. work() supplies the list from PendingAccountDao, and
 * onResult applies it, so the activity's childIndex must still point at the same group when the
 * result arrives.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.db.dao.PendingAccountDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class PlanBillAccountLoader implements Work<ArrayList<Account>> {

	final PlanBillCreateActivity activity;
	PlanBillAccountLoader(PlanBillCreateActivity planBillCreateActivity) {
		activity = planBillCreateActivity;
	}

	@Override
	public void onResult(ArrayList<Account> result) {
		applyAccounts(result);
	}

	@Override
	public ArrayList<Account> work() {
		return loadAccounts();
	}

	public ArrayList<Account> loadAccounts() {
		// The upid comes from the group account at childIndex, so the query returns only accounts
		// recorded under that product.
		String upid = activity.billAdapter.getGroupAccount(activity.childIndex).getUpid();
		return PendingAccountDao.listByUpid(activity.getApplicationContext(), upid);
	}

	public void applyAccounts(ArrayList<Account> accounts) {
		// The loading dialog is hidden even when the list is empty; in that case the group gets no
		// children and stays collapsed.
		activity.loadingDialog.hideAll();

		if (!accounts.isEmpty()) {
			activity.billAdapter.putChildren(activity.childIndex, accounts);
			activity.expandGroup(activity.childIndex);
		}
	}

}
