/*
 * Replaces the stored exchange rates with a downloaded list and reports the result as an int. It
 * sends 0 after the table is cleared, refilled and today's date saved under a per-user key. It
 * sends 1 for any non-list result, and in that case the stored rates are kept.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.dao.ExchangeRateDao;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.SharPreUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.List;

class MaxSyncCallback implements ResultCallback {
	private final Context context;
	private final com.cyrodex.idaishu.interfac.ResultCallback listener;

	MaxSyncCallback(Context context, com.cyrodex.idaishu.interfac.ResultCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object resultObj) {
		if (resultObj instanceof List<?>) {
			// Clearing first makes each download a full replacement rather than a merge.
			ExchangeRateDao.clear(context);
			ExchangeRateDao.insertAll(context, (List) resultObj);
			// The key has the user ID appended, and the value comes from DateUtils.todayAsLong,
			// unlike the current timestamp that saveSyncTime stores for other data.
			SharPreUtils.getInstance(context).put("SyncMaxService_Time" + UserSession.getUserId(), DateUtils.todayAsLong());
			if (listener != null) {
				listener.onResult(0);
			}
		} else {
			if (listener != null) {
				// A failed download leaves the old rates in place, since clear runs only on the
				// success path.
				listener.onResult(1);
			}
		}
	}
}
