/*
 * Stores the row in sortIndex before each call; note the mapping: the adapter's edit action starts
 * buyAccount, and its delete action opens editPlanItem.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.content.Context;

import com.cyrodex.idaishu.activity.executplan.adapter.ExePlanAdapter;

/**
 * 将列表项操作交给 ExecutPlanActivity 处理
 */
class PlanAdapterListener extends ExePlanAdapter {

	final ExecutPlanActivity activity;

	PlanAdapterListener(ExecutPlanActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onEdit(int position) {
		activity.sortIndex = position;
		activity.buyAccount(position);
	}

	@Override
	public void onDelete(int position) {
		activity.sortIndex = position;
		activity.editPlanItem(position);
	}

}
