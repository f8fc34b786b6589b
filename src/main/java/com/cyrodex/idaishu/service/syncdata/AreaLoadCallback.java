/*
 * Handles the reply to a region download. A list reply first stamps the area sync time and is then
 * passed to RegionDao.saveRegions. The listener then always gets null.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.dao.RegionDao;

import java.util.List;

class AreaLoadCallback implements ResultCallback {
	private final Context context;
	private final com.cyrodex.idaishu.interfac.ResultCallback listener;

	AreaLoadCallback(Context context, com.cyrodex.idaishu.interfac.ResultCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object resultObj) {
		if (resultObj instanceof List<?>) {
			// This stored time is what syncAreas falls back to when the region table reports an
			// update time of 0.
			SyncDataLoader.saveSyncTime(context, "loadArea_time");
			RegionDao.saveRegions(context, (List) resultObj);
		}
		if (listener != null) {
			listener.onResult(null);
		}
	}
}
