package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.dao.BrandDao;
import com.cyrodex.idaishu.interfac.ResultListener;

import java.util.List;

class BrandLoadCallback implements ResultCallback {

	private final Context context;

	private final ResultListener listener;

	BrandLoadCallback(Context context, ResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object resultObj) {
		if (resultObj instanceof List<?>) {
			SyncDataLoader.saveSyncTime(context, "loadBrand_time");
			BrandDao.insertAll(context, (List) resultObj);
		}
		if (listener != null) {
			listener.onResult(null);
		}
	}
}
