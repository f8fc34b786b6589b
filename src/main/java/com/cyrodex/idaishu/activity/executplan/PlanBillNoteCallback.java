/*
 * Takes the text returned by an input callback and stores it as the account price of the group at
 * the activity's groupIndex.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.interfac.ResultCallback;

class PlanBillNoteCallback implements ResultCallback {

	final PlanBillCreateActivity activity;
	PlanBillNoteCallback(PlanBillCreateActivity planBillCreateActivity) {
		activity = planBillCreateActivity;
	}

	@Override
	public void onResult(Object result) {
		// A non-String result throws ClassCastException here; null passes the cast and reaches the
		// adapter.
		String note = (String) result;

		activity.billAdapter.setAccountPrice(activity.groupIndex, note);
	}

}
