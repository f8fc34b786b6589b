/*
 * Runs when MessageFragment is dismissed and pushes the adapter's unread count to MessageBadge. If
 * the list never loaded and the adapter is null, the badge is left untouched.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import com.cyrodex.idaishu.activity.fragment.message.badge.MessageBadge;

class DismissRunnable implements Runnable {

	final MessageFragment fragment;

	DismissRunnable(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void run() {
		if (fragment.messageAdapter != null) {
			MessageBadge.setUnreadCount(fragment.messageAdapter.countUnread());
		}
	}

}
