package com.cyrodex.idaishu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.cyrodex.idaishu.LauncherActivity;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.activity.fragment.message.MessageFragment;
import com.cyrodex.idaishu.activity.fragment.message.badge.MessageBadge;
import com.cyrodex.idaishu.utils.CommonUtils;

/**
 * Dispatches push broadcasts by action. Message and notification arrivals refresh badges and the
 * message list, and opening a notification brings the app forward and opens the messages.
 */
public class MessageReceiver extends BroadcastReceiver {
	public static final String EXTRA_MESSAGE = "\tmessage";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// A null action and registration broadcasts are ignored.
		if (action == null || action.equals("cn.jpush.android.intent.REGISTRATION")) {
		} else if (action.equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
			refreshMessages();
		} else if (action.equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
			refreshMessages();
		} else if (action.equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
			handleNotificationOpened(context, intent);
		}

	}

	private void handleNotificationOpened(Context context, Intent intent) {
		// No live MainActivity means the app is not running. It starts from LauncherActivity in a
		// new task, which a receiver context requires.
		if (MainActivity.instance == null) {
			context.startActivity(new Intent(context, LauncherActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_MESSAGE, ""));
		} else {
			if (MainActivity.instance.isActivityResumed()) {
				MainActivity.instance.showMessages();
			} else {
				try {
					CommonUtils.bringAppToFront(context);
					// The app is brought forward, and after 2000 ms DelayedResumeTask opens the
					// messages if MainActivity has resumed by then.
					new Handler().postDelayed(new DelayedResumeTask(this), 2000);
				} catch (Exception e) {
				}
			}
		}
	}

	private void refreshMessages() {
		MessageBadge.refreshBadges(true);
		// The fragment may not be cached; only the badges refresh then.
		MessageFragment messageFragment = (MessageFragment) CommonUtils.getCachedFragment(MessageFragment.class.getSimpleName());
		if (messageFragment != null) {
			messageFragment.refreshMessages();
		}
	}
}
