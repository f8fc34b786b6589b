/*
 * Handles a bill group click in three cases: collapse when billAdapter marks the group selected,
 * expand when it already has children, otherwise reload that group's accounts.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.view.View;
import android.widget.ExpandableListView;

class BillGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final PlanBillCreateActivity activity;

	BillGroupClickListener(PlanBillCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (activity.billAdapter.selected[groupPosition]) {
			activity.collapseGroup(groupPosition);
		} else if (activity.billAdapter.getChildrenCount(groupPosition) > 0) {
			activity.expandGroup(groupPosition);
		} else {
			activity.reloadAccounts(groupPosition);
		}
		// Returning false lets ExpandableListView apply its default expand or collapse as well.
		return false;
	}

}
