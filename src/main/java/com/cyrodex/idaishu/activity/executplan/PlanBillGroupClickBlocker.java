/*
 * Group click listener that reports every click as handled, so ExpandableListView skips its own
 * expand and collapse handling for the bill list.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.view.View;
import android.widget.ExpandableListView;

/**拦截分组点击，分组不再可展开或收起*/
class PlanBillGroupClickBlocker implements ExpandableListView.OnGroupClickListener {

	final PlanBillCreateActivity activity;
	PlanBillGroupClickBlocker(PlanBillCreateActivity planBillCreateActivity) {
		activity = planBillCreateActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the click for every group position.
		return true;
	}

}
