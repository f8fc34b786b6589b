/*
 * Switches to the picked plan: it cancels timer 1 to stop the old plan's product rotation, closes
 * the popup, then shows the plan at that row.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import android.view.View;
import android.widget.AdapterView;

import com.cyrodex.idaishu.utils.TimerScheduler;

class PlanItemClickListener implements AdapterView.OnItemClickListener {
	final InTravelFragment fragment;
	PlanItemClickListener(InTravelFragment f) {
		fragment = f;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TimerScheduler.cancel(1); // 取消计划
		fragment.planPopup.dismiss();
		fragment.showPlan(fragment.planPopup.getPlan(position));
	}
}
