/*
 * Static hooks that run a fixed sequence of side effects at login, logout, app start and cache
 * clearing, each reaching app-wide singletons through AppApplication.instance or
 * MainActivity.instance. Login and logout both release the database and preference holders. Login
 * then stores the user, starts the syncs, clears images, resumes push and refreshes badges. Logout
 * saves the departing user and stops push.
 */
package com.cyrodex.idaishu.common;

import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrodex.idaishu.AppApplication;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.activity.fragment.common.UpdateChecker;
import com.cyrodex.idaishu.activity.fragment.find.detailed.GoodDetailedFragment;
import com.cyrodex.idaishu.activity.fragment.message.badge.MessageBadge;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.db.DBLoadInstence;
import com.cyrodex.idaishu.receiver.PushManager;
import com.cyrodex.idaishu.service.ProPlanSyncService;
import com.cyrodex.idaishu.service.SyncMaxService;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ObjectFileStore;
import com.cyrodex.idaishu.utils.SharPreUtils;
import com.cyrodex.idaishu.utils.UserSession;

public class SessionManager {

	public static void onLogin(UserInfo user) {
		// 释放资源
		DBInstence.getInstance(AppApplication.instance).release();
		DBLoadInstence.getInstance(AppApplication.instance).release();
		SharPreUtils.release();

		// The user is saved only after the old holders are released, and the syncs that start next
		// run only after it is saved.
		UserSession.saveUser(user);
		// 初始化psmisv 同步，maxgivup
		ProPlanSyncService.startSilentSync(AppApplication.instance);
		SyncMaxService.startSync(AppApplication.instance);

		// 清楚缓存
		CommonUtils.clearImageCache(AppApplication.instance, true);
		// 启动推送
		PushManager.resumePush();

		// Records the logged-in user in ObjectFileStore under HAS_LOGIN, keyed by user ID.
		ObjectFileStore.putToMap(UniqueIds.PrefKeys.HAS_LOGIN, user.getUserId(), user, false,
				false);
		MessageBadge.refreshBadges(true);

		// 登陆后刷新中间页面关注状态 幸好手上有Fragment
		Fragment gdf = CommonUtils.getCachedFragment(GoodDetailedFragment.class.getSimpleName());
		// Only a cached detail fragment is refreshed; if none is cached, nothing happens.
		if (gdf != null)
			((GoodDetailedFragment) gdf).reLoadIsCollection();
	}

	public static void onLogout(UserInfo user) {
		// 清楚缓存
		CommonUtils.clearImageCache(AppApplication.instance, false);
		// 释放资源
		DBInstence.getInstance(AppApplication.instance).release();
		DBLoadInstence.getInstance(AppApplication.instance).release();
		SharPreUtils.release();

		// A null user skips the save, but the cleanup above and stopPush still run.
		if (user != null)
			ObjectFileStore.saveObject(user, UniqueIds.PrefKeys.LAST_LOGOUT_USER);

		// 停止推送
		PushManager.stopPush();
	}

	public static void onAppStart() {
		CommonUtils.clearImageCache(AppApplication.instance, true);
		CommonUtils.clearFragmentCache();
		// 启动，检查版本
		UpdateChecker.checkVersionDelayed(MainActivity.instance);
	}

	public static void clearMemoryCache() {
		// 清楚缓存
		CommonUtils.clearFragmentCache();
		ImageLoader.getInstance().clearMemoryCache();
		// System.gc only requests a collection, and the runtime may ignore it.
		System.gc();
	}

}
