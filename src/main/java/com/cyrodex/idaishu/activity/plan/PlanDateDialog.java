/*
 * Receives the date picked in the plan's date dialog and writes it into the start or end field, as
 * chosen by pickingStartDate.
 */
package com.cyrodex.idaishu.activity.plan;

import android.content.Context;

import com.cyrodex.idaishu.dialog.DateSelectDialog;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class PlanDateDialog extends DateSelectDialog{
	final CreatePlanActivity activity;
	PlanDateDialog(CreatePlanActivity activity, Context context) {
		super(context);
		this.activity=activity;
	}
	
	@Override
	public void onDateSelected(String date) {
		// A start before today only triggers a warning; the date is still shown. The end is set to
		// the same date so it never precedes the new start, and submitPlan does the blocking
		// check.
		if (activity.pickingStartDate) {
			String time = activity.dateDialog.toStorageFormat(date);
			if ((time.equals("") ? 0 : Long.parseLong(time)) < DateUtils
					.todayAsLong()) {
				ToastUtils.showShortToast("计划开始日期不正确");
			}
			activity.startTimeView.setText(date);
			
			activity.endTimeView.setText(date);
			
		} else {
			String stime = activity.dateDialog.toStorageFormat(activity.startTimeView.getText().toString());
			String etime = activity.dateDialog.toStorageFormat(date);
			// An end before the start is likewise only warned about, and the date is still set.
			if ((etime.equals("") ? 0 : Long.parseLong(etime)) < (stime.equals("") ? 0 : Long.parseLong(stime))) {
				ToastUtils.showShortToast("计划结束日期不正确");

			}
			activity.endTimeView.setText(date);
		}
	}
}
