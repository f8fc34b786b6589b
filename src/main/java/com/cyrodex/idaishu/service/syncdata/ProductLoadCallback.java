/*
 * Handles the reply to a plan-product download. A list reply records the product sync time and is
 * saved through PlanProductDao, and the listener always receives null afterwards.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.plan.PlanProductDao;

import java.util.List;

class ProductLoadCallback implements ResultCallback {
	private final Context context;
	private final com.cyrodex.idaishu.interfac.ResultCallback listener;

	ProductLoadCallback(Context context, com.cyrodex.idaishu.interfac.ResultCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object resultObj) {
		if (resultObj instanceof List<?>) {
			SyncDataLoader.saveSyncTime(context, "loadProData_time");
			// syncProducts uses this stored time as the lastTime of the next fetchPlanProducts
			// request.
			PlanProductDao.savePlanProducts(context, (List) resultObj);
		}
		if (listener != null) {
			listener.onResult(null);
		}
	}
}
