/*
 * Keeps the filter tabs in step with swipes by passing each selected page index to
 * updateFilterCheck, the same 0 and 1 indices TabClickListener uses on a tap.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.support.v4.view.ViewPager;

class PlanPageChangeListener implements ViewPager.OnPageChangeListener {

	final ExecutPlanActivity activity;

	PlanPageChangeListener(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateFilterCheck(position);
	}

}
