/*
 * Sends edit and delete actions on purchase-record rows to ExecutPlanActivity, first storing the
 * row in sortIndex, which PlanEditEventHandler.onModify later uses to replace the edited account.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.content.Context;

import com.cyrodex.idaishu.activity.executplan.adapter.ExeAccountAdapter;

/**
 * 将购买记录列表项操作交给 ExecutPlanActivity 处理
 */
class AccountAdapterListener extends ExeAccountAdapter {

	final ExecutPlanActivity activity;

	AccountAdapterListener(ExecutPlanActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onEdit(int position) {
		activity.sortIndex = position;
		activity.editAccountItem(position);
	}

	@Override
	public void onDelete(int position) {
		activity.sortIndex = position;
		activity.removeAccount(position);
	}

}
