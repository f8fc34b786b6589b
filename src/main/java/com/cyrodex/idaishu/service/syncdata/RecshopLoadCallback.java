/*
 * Handles the reply to a partner-shop download. A list reply stamps the recshop sync time and
 * saves the shops. The listener is always called with null, even when nothing was saved.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;

import java.util.List;

class RecshopLoadCallback implements ResultCallback {
	private final Context context;
	private final com.cyrodex.idaishu.interfac.ResultCallback listener;

	RecshopLoadCallback(Context context, com.cyrodex.idaishu.interfac.ResultCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object resultObj) {
		if (resultObj instanceof List<?>) {
			SyncDataLoader.saveSyncTime(context, "loadRecshop_time");
			// The same ShopAddressDao.saveShops call as AddressCallback, but only this path
			// records a sync time.
			ShopAddressDao.saveShops(context, (List) resultObj);
		}
		if (listener != null) {
			listener.onResult(null);
		}
	}
}
