/*
 * Entry points for preparing local data. startSync begins copying the database file, which
 * syncBrands and syncAreas wait on. syncIfNeeded downloads exchange rates only when none are
 * stored yet.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;
import android.os.Handler;

import com.cyrodex.idaishu.db.DbFileCopier;
import com.cyrodex.idaishu.db.dao.ExchangeRateDao;
import com.cyrodex.idaishu.interfac.ResultCallback;

public class DataSyncManager {
	/**
	 * 启动数据库更新
	 * 
	 * @param context
	 * @param handler
	 */
	public static void startSync(Context context, Handler handler) {
		// A new copier is created on every call, and no state is kept between calls here.
		DbFileCopier dbc = new DbFileCopier();
		dbc.startCopy(context, handler);
	}
	
	/**
	 * 兑换汇率检测
	 * 判断交换汇率数据库是否有数据，没有则下载
	 * @param context
	 * @param callback
	 */
	public static void syncIfNeeded(Context context,ResultCallback callback){
		boolean hasAny = ExchangeRateDao.hasAny(context);
		// An empty rate table triggers a full download, and MaxSyncCallback later reports 0 or 1
		// to the callback.
		if (!hasAny) {
			SyncDataLoader.syncMaxService(context, callback);
		}else {
			if (callback!=null) {
				// 0 is the same success code MaxSyncCallback sends, so callers see one value
				// whether the rates were already present or just downloaded.
				callback.onResult(0);
			}
		}
	}
}
