package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.interfac.ResultListener;

import java.util.List;

class PlanLoadCallback implements ResultCallback {

	private final Context context;

	private final ResultListener listener;

	PlanLoadCallback(Context context, ResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object resultObj) {
		if (resultObj instanceof List<?>) {
			SyncDataLoader.saveSyncTime(context, "loadPlanData_time");
			PlanDao.insertAll(context, (List) resultObj);
		}
		if (listener != null) {
			listener.onResult(null);
		}
	}
}
