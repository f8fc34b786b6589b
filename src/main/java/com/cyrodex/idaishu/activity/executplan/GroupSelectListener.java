/*
 * On a group click, records the position in PlanBillCreateActivity.groupIndex and shows the input
 * layout, so later input handling can read which group was chosen.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.view.View;
import android.widget.ExpandableListView;

class GroupSelectListener implements ExpandableListView.OnGroupClickListener {

	final PlanBillCreateActivity activity;

	GroupSelectListener(PlanBillCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		activity.groupIndex = groupPosition;
		activity.inputLayout.show();
		// Returning false keeps ExpandableListView's default expand or collapse.
		return false;
	}

}
