/*
 * Runs ExecutPlanActivity setup that needs measured views, then loads products and accounts and
 * reads the scroll offset from R.dimen.activity_h.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.R;

class LayoutInitializer implements Runnable {

	final ExecutPlanActivity activity;

	LayoutInitializer(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.attachTouchListener();
		// getWidth returns 0 before layout, so this must run after the sort view is measured.
		activity.showSortDialog(activity.sortView.getWidth());
		activity.loadPlanProducts();
		activity.loadAccounts();
		activity.getActivityLayout();
		activity.scrollOffset = (int) activity.getResources().getDimension(R.dimen.activity_h);
	}

}
