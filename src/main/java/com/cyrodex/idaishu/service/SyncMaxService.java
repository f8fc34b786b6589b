/*
 * Downloads reference data for the logged-in user, with the work chosen by the LoadTabState extra.
 * startSync and startRegionSync start it from new threads through SyncMaxStarter and
 * RegionSyncStarter. STATE_MAIN runs syncMaxService when today's value differs from the stored
 * one, then always syncs brands and areas. STATE_REGION loads the shop addresses of the named
 * region. Only the syncMaxService callback stops the service.
 */
package com.cyrodex.idaishu.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyrodex.idaishu.service.syncdata.SyncDataLoader;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.SharPreUtils;
import com.cyrodex.idaishu.utils.UserSession;

public class SyncMaxService extends Service{
	
	private final int STATE_NONE = 0;
	public static final int STATE_MAIN = 1;
	public static final int STATE_REGION = 2;
	
	/**
	 * Kept between starts: a start without LoadTabState repeats the last state, and 0 (STATE_NONE)
	 * runs nothing.
	 */
	private int loadState;

	public static void startSync(Context context) {// 对外的接口 直接调用
		new Thread(new SyncMaxStarter(context)).start();
	}

	public static void startRegionSync(Context context, String regionName) {// 对外的接口 直接调用
		new Thread(new RegionSyncStarter(context, regionName)).start();
	}


	public SyncMaxService() {
		loadState = 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	// 读取 intent extras 信息
	private void readIntentExtras(Intent intent) {
		if (intent != null) {
			if (intent.hasExtra("LoadTabState")) {//判断是那个页面
				// The default STATE_NONE applies only if the extra holds another type, because
				// hasExtra has already confirmed that it exists.
				loadState = intent.getIntExtra("LoadTabState", STATE_NONE);
			} 
		}
	}

	private void dispatchLoadState(Intent intent) {
		switch (loadState) {
		case STATE_NONE:// 不做操作
			break;
		case STATE_MAIN:
			syncIfTimeChanged();//判断时间 刷新主页面的数据
			syncAllData();
			break;
		case STATE_REGION:
			syncRegion(intent.getStringExtra("regionname"));
			break;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		readIntentExtras(intent);// 读取 intent extras 信息

		if (UserSession.isLoggedIn()) {
			dispatchLoadState(intent);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	final void finishSelf() {// 关闭同步服务
		stopSelf();
	}

	private void syncIfTimeChanged() {
		long callPlanUpdateTime = DateUtils.todayAsLong();//取当前时间
		// The key holds the user id, so each user has a separate stored value; this method only
		// reads it.
		String key = "SyncMaxService_Time" + UserSession.getUserId();//数据保存的键

		SharPreUtils shareBufferUtils = SharPreUtils.getInstance(this);
		// 通过读取上次更新的时间来判断是否需要更新
		if (callPlanUpdateTime != shareBufferUtils.getLong(key)) {
			// 如果时间不同，则启动同步
			SyncDataLoader.syncMaxService(this, new SyncMaxCallback(this));
		}
	}

	private void syncAllData() {// 数据同步
		// Null callbacks: these downloads do not stop the service.
		SyncDataLoader.syncBrands(this, null);// 品牌数据
		SyncDataLoader.syncAreas(this, null);// 地区数据
	}

	private void syncRegion(String regionName) {// 区域
		 SyncDataLoader.loadShopAddress(this, regionName, null);// 地址信息
	}
	

}
