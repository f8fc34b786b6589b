/*
 * Applies the server's product list for the plan to the adapter and chooses the status view from
 * the adapter's row count.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.client.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class PlanProductLoadCallback implements ResultCallback {
	final PlanProductActivity activity;

	PlanProductLoadCallback(PlanProductActivity planProductActivity) {
		activity = planProductActivity;
	}

	@Override
	public void onResult(Object result) {
		// A result that is not a List, null included, leaves the earlier rows in the adapter.
		if (result instanceof List)
			activity.storeAdapter.setProducts((ArrayList) result);
		// The count is read after any replacement, so a failed request over an already filled list
		// still hides the status view.
		if (activity.storeAdapter.getCount() == 0) {
			activity.loadingView.showError();
		} else {
			activity.loadingView.hideAll();
		}
	}
}
