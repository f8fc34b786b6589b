package com.cyrodex.idaishu.activity.fragment.message.badge;

import com.cyrodex.idaishu.client.ResultCallback;

/**
 * An Integer is the server's unread count; an error keeps the count already shown.
 */
class UnreadCountCallback implements ResultCallback {

	@Override
	public void onResult(Object result) {
		if (result instanceof Integer) {
			MessageBadge.setUnreadCount((Integer) result);
		}
	}
}
