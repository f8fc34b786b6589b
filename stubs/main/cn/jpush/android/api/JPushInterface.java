// Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface): push registration.
// Nothing here reaches a push server; it keeps the push state the app sets and clears the
// app's own notifications.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {
	private static boolean stopped;
	private static String alias = "";

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void setAlias(Context context, String newAlias, Object callback) {
		alias = newAlias == null ? "" : newAlias;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void clearAllNotifications(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancelAll();
		}
	}

	public static void clearLocalNotifications(Context context) {
		clearAllNotifications(context);
	}
}
