package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.interfac.ValueCallback;

class PlanBillNoteCallback implements ValueCallback {

	final PlanBillCreateActivity activity;
	PlanBillNoteCallback(PlanBillCreateActivity planBillCreateActivity) {
		activity = planBillCreateActivity;
	}

	@Override
	public void onResult(Object result) {
		String note = (String) result;

		activity.billAdapter.setNote(activity.groupIndex, note);
	}

}
