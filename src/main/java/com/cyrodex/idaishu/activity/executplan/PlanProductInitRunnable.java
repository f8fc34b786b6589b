/*
 * Delayed start-up step of PlanProductActivity: binds the adapter, picks the product source and
 * sets the title offset.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.R;

class PlanProductInitRunnable implements Runnable {

	final PlanProductActivity activity;
	PlanProductInitRunnable(PlanProductActivity planProductActivity) {
		activity = planProductActivity;
	}

	@Override
	public void run() {
		// Bound before the load starts so the load's result fills an adapter that is already
		// attached to the list.
		activity.attachTouchListener();
        if (activity.netRequest) {
        	activity.loadProducts();
        } else {
        	activity.loadLocalProducts();
        }

        // Until this line runs, updateTitleVisibility compares against an offset of 0.
        activity.titleOffset = (int) activity.getResources().getDimension(R.dimen.activity_h);
	}

}
