/*
 * Handles the server reply to a plan-product upload. On a TaskResult, the unsynced rows are reset
 * and synced plan products are deleted through PlanCleaner. Every reply ends with the listener
 * receiving null.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.TaskResult;
import com.cyrodex.idaishu.db.plan.PlanCleaner;
import com.cyrodex.idaishu.db.plan.ProductSyncDao;

class PlanProductUploadCallback implements ResultCallback {
	private final Context context;

	private final com.cyrodex.idaishu.interfac.ResultCallback listener;

	PlanProductUploadCallback(Context context, com.cyrodex.idaishu.interfac.ResultCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object resultObj) {
		if (resultObj instanceof TaskResult) {
			// The reset comes before the delete, and other reply types skip both, leaving the rows
			// for another upload.
			ProductSyncDao.resetUnsyncedRows(context);
			PlanCleaner.deleteSyncedPlanProducts(context);
		}
		if (listener != null) {
			listener.onResult(null);
		}
	}
}
