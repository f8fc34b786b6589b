/*
 * Handles the reply to a plan upload. On a TaskResult, every pending plan is marked synced and
 * PlanCleaner deletes expired plans. The listener then always gets null, so uploadPlans' caller is
 * called once per request.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.TaskResult;
import com.cyrodex.idaishu.db.dao.PendingPlanDao;
import com.cyrodex.idaishu.db.plan.PlanCleaner;

class PlanUploadCallback implements ResultCallback {

	private final Context context;

	private final com.cyrodex.idaishu.interfac.ResultCallback listener;

	PlanUploadCallback(Context context, com.cyrodex.idaishu.interfac.ResultCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object resultObj) {
		/* 处理返回数据 */
		if (resultObj instanceof TaskResult) {
			// Non-TaskResult replies, such as error strings, leave pending plans unmarked for the
			// next uploadPlans call.
			PendingPlanDao.markAllSynced(context);
			PlanCleaner.deleteExpiredPlans(context);
		}
		if (listener != null) {
			listener.onResult(null);
		}
	}
}
