/*
 * Keeps push delivery in line with the login state: a logged-in user gets the JPush alias set to
 * their user id and push resumed, otherwise the alias is replaced and push stopped.
 */
package com.cyrodex.idaishu.receiver;

import cn.jpush.android.api.JPushInterface;

import com.cyrodex.idaishu.AppApplication;
import com.cyrodex.idaishu.utils.UserSession;

public class PushManager {

	public static void applyPushState() {
		if (!UserSession.isLoggedIn()) {
			stopPush();
		} else {
			resumePush();
		}
	}

	public static void resumePush() {
		JPushInterface.setAlias(AppApplication.instance, UserSession.getUserId(), null);
		JPushInterface.resumePush(AppApplication.instance);
	}

	public static void stopPush() {
		JPushInterface.setAlias(AppApplication.instance, "", null);
		JPushInterface.stopPush(AppApplication.instance);
	}

}
