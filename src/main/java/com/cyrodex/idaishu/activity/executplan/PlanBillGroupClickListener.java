/*
 * Builds a bill for the tapped group: it collects the accounts that PlanBillCreateActivity counts
 * as the same account and passes them, with the plan id and current user id, to createBill.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.view.View;
import android.widget.ExpandableListView;

import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;

/**下单指定用户商品*/
class PlanBillGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final PlanBillCreateActivity activity;
	PlanBillGroupClickListener(PlanBillCreateActivity planBillCreateActivity) {
		activity = planBillCreateActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		ArrayList<Account> accounts = new ArrayList<Account>();
		// The scan starts at groupPosition and runs to the end of the list, so matching rows above
		// the tapped group are never included; the tapped row itself is included whenever
		// sameAccount holds for it.
		for (int i = groupPosition; i < activity.billAdapter.getAccounts().size(); i++) {
			if (activity.sameAccount(activity.billAdapter.getAccounts(), groupPosition, i)) {
				accounts.add(activity.billAdapter.getAccounts().get(i));
		          
			}
		}

		// The plan id is turned into a String by concatenation with "", which is the form
		// createBill takes.
		activity.createBill(activity.billAdapter.getAccounts().get(groupPosition).getPlanid() + "", UserSession.getUserId(), accounts);
		// Returning false lets ExpandableListView carry on with its default expand or collapse for
		// this group.
		return false;
	}

}
