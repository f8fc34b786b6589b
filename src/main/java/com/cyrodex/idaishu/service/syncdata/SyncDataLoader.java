/*
 * Starts the downloads of one user's server data into local storage. Each sync method reads a
 * stored last-sync time, passes it to the matching SyncApi fetch, and wraps the caller's callback
 * in a load callback. That callback saves the rows, records a new sync time through saveSyncTime,
 * and then calls the caller. Brands and regions first prefer the newest update time found in their
 * own tables and run only after the database file copy is done. Exchange rates are always
 * downloaded in full.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.db.DbFileCopier;
import com.cyrodex.idaishu.db.dao.BrandDao;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.SharPreUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释：下载某用户权限内的服务器数据 <br/>
 * 说明：方法示例：{@link #syncMaxService(Context, ResultCallback)}中的参数 callback
 * 作用：成功则callback返回int值0，否则返回int值1 。
 */

public class SyncDataLoader {

	/**
	 * Keys are suffixed with the current user ID when read or written, so each user has separate
	 * sync times. The load callbacks write the same literal strings through saveSyncTime, so a
	 * renamed key must be renamed there too.
	 */
	private static final String SHARE_ACCOUNT = "loadAccount_time";

	private static final String SHARE_PRODUCT = "loadProData_time";

	private static final String SHARE_BRAND = "loadBrand_time";

	private static final String SHARE_AREA = "loadArea_time";

	private static final String SHARE_RELEASHOP = "loadRecshop_time";

	private static final String SHARE_PLANS = "loadPlanData_time";

	/**
	 * 下载用户最新计划的信息
	 * 
	 * @param context
	 * @param callback
	 */
	public static void syncPlans(Context context, ResultCallback callback) {
		// The stored time is sent as lastTime, so that the server can limit the reply to changes
		// after it.
		long syncTime = getLastSyncTime(context, SHARE_PLANS);
		SyncApi.fetchPlans(UserSession.getToken(), syncTime, new PlanLoadCallback(context, callback));
	}

	/**
	 * 下载所有计划线路产品到本地
	 * 
	 * @param context
	 * @param callback
	 */
	public static void syncProducts(Context context, ResultCallback callback) {
		long syncTime = getLastSyncTime(context, SHARE_PRODUCT);
		SyncApi.fetchPlanProducts(UserSession.getToken(), syncTime, new ProductLoadCallback(context, callback));
	}

	/**
	 * 下载券信息到本地
	 * 
	 * @param context
	 * @param callback
	 */
	public static void syncAccounts(Context context, ResultCallback callback) {
		long latestSyncTime = getLastSyncTime(context, SHARE_ACCOUNT);
		SyncApi.fetchAccounts(UserSession.getToken(), latestSyncTime, new AccountLoadCallback(context, callback));
	}

	/**
	 * 下载某个点所在位置的所有店
	 * 
	 * @param context
	 * @param regionId
	 *            此区域所在的ID
	 * @param callback
	 */
	public static void loadShopAddress(Context context, String regionId, ResultCallback callback) {
		// With a null regionId or no matching regions, no request is made and the callback is
		// never called.
		if (regionId != null) {
			ArrayList<Region> regions = RegionDao.queryRegions(context, regionId);
			// The regions are serialised to JSON and sent through the inherited
			// ServerApi.getShopAddress; AddressCallback saves the reply without a sync time.
			if (regions.size() != 0) {
				ServerApi.getShopAddress(JSON.toJSONString(regions), null, new AddressCallback(context, callback));
			}
		}
	}

	/**
	 * 下载汇率信息，每次都覆盖本地数据。
	 * 
	 * @param context
	 * @param callback
	 */
	public static void syncMaxService(Context context, ResultCallback callback) {
		// No time is read or sent; MaxSyncCallback clears and refills the table on every success.
		SyncApi.fetchMoney(new MaxSyncCallback(context, callback));
	}

	/**
	 * 下载所有的合作店
	 * 
	 * @param context
	 * @param callback
	 */
	public static void syncRecshops(Context context, ResultCallback callback) {
		long latestSyncTime = getLastSyncTime(context, SHARE_RELEASHOP);
		SyncApi.fetchRecshops(latestSyncTime, new RecshopLoadCallback(context, callback));
	}

	/**
	 * 下载品牌的信息
	 * 
	 * @param context
	 * @param callback
	 */
	public static void syncBrands(Context context, ResultCallback callback) {
		// Returns before anything else, without calling the callback, while the database copy
		// started by DataSyncManager.startSync is not yet complete.
		if (!DbFileCopier.isDatabaseCopied(context)) {
			return;
		}
		// The start time is chosen in order: the table's own newest update time, then the stored
		// brand sync time, then a fixed constant. For example, an empty table with no stored time
		// sends the constant.
		long latestSyncTime = BrandDao.latestUpdateTime(context);
		if (latestSyncTime == 0) {
			// 0 is treated as "no value" at both levels, so a real value of 0 is never sent.
			latestSyncTime = getLastSyncTime(context, SHARE_BRAND);
			if (latestSyncTime == 0) {
				// The same constant is used by syncAreas.
				latestSyncTime = 20150827155553L;
			}
		}
		SyncApi.fetchBrands(latestSyncTime, new BrandLoadCallback(context, callback));
	}

	/**
	 * 下载区域的信息
	 * 
	 * @param context
	 * @param callback
	 */
	public static void syncAreas(Context context, ResultCallback callback) {
		if (!DbFileCopier.isDatabaseCopied(context)) {
			return;
		}
		long latestSyncTime = RegionDao.getLastUpdateTime(context);
		if (latestSyncTime == 0) {
			latestSyncTime = getLastSyncTime(context, SHARE_AREA);
			if (latestSyncTime == 0) {
				latestSyncTime = 20150827155553L;
			}
		}
		SyncApi.fetchAreas(latestSyncTime, new AreaLoadCallback(context, callback));
	}

	/**
	 * Only evicts each region's picture address from the image cache, and takes no context because
	 * nothing is stored.
	 */
	public static void saveRegions(List<Region> regionList) {
		for (int i = 0; i < regionList.size(); i++) {
			ImageDisplay.removeCache(DisplayNames.getRegionPicUrl(regionList.get(i)));
		}
	}

	/**
	 * syncBrands and syncAreas treat 0 from here as no stored time.
	 */
	private static long getLastSyncTime(Context context, String timeName) {
		return SharPreUtils.getInstance(context).getLong(timeName + UserSession.getUserId());
	}

	/**
	 * Stores DateUtils.currentTimestampLong under the key plus the current user ID, so it must run
	 * while the same user is logged in as when the request was made.
	 */
	static void saveSyncTime(Context context, String timeName) {
		SharPreUtils.getInstance(context).put(timeName + UserSession.getUserId(), DateUtils.currentTimestampLong());
	}
}
