package com.cyrodex.idaishu.activity.fragment.message.badge;

import android.view.View;
import android.widget.TextView;

import com.cyrodex.idaishu.activity.fragment.homepage.HomePageFinalFragment;
import com.cyrodex.idaishu.activity.fragment.travel.InTravelFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;

/**
 * The unread-message count shown on the home page, the user centre and the travel screen. The
 * count is kept here; refreshBadges(true) asks the server for it first, refreshBadges(false)
 * shows the one already known.
 */
public class MessageBadge {

	private static int unreadCount;

	public static void refreshBadges(boolean fromServer) {
		if (!UserSession.isLoggedIn()) {
			setUnreadCount(0);
		} else if (fromServer) {
			ServerApi.getMessageUnreadCount(UserSession.getToken(), new UnreadCountCallback());
		} else {
			showBadges();
		}
	}

	public static void setUnreadCount(int count) {
		unreadCount = count;
		showBadges();
	}

	private static void showBadges() {
		HomePageFinalFragment home = (HomePageFinalFragment) CommonUtils
				.getCachedFragment(HomePageFinalFragment.class.getSimpleName());
		if (home != null) {
			showCount(home.getMessageText());
		}
		UserCenterFragment userCenter = (UserCenterFragment) CommonUtils
				.getCachedFragment(UserCenterFragment.class.getSimpleName());
		if (userCenter != null) {
			showCount(userCenter.getNoticeView());
		}
		InTravelFragment travel = (InTravelFragment) CommonUtils
				.getCachedFragment(InTravelFragment.class.getSimpleName());
		if (travel != null) {
			showCount(travel.getMessageCount());
		}
	}

	/** Views not created yet are skipped; they show the count on their next refresh. */
	private static void showCount(TextView view) {
		if (view == null) {
			return;
		}
		if (unreadCount > 0) {
			view.setText(String.valueOf(unreadCount));
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
