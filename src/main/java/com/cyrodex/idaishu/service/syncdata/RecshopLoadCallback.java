package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.interfac.ResultListener;

import java.util.List;

class RecshopLoadCallback implements ResultCallback {
	private final Context context;
	private final ResultListener listener;

	RecshopLoadCallback(Context context, ResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object resultObj) {
		if (resultObj instanceof List<?>) {
			SyncDataLoader.saveSyncTime(context, "loadRecshop_time");
			ShopAddressDao.saveShops(context, (List) resultObj);
		}
		if (listener != null) {
			listener.onResult(null);
		}
	}
}
