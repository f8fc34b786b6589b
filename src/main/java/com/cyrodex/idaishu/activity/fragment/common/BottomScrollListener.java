/*
 * Runs a supplied callback when scrolling comes to rest with the list's last item on screen.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import android.widget.AbsListView;

class BottomScrollListener implements AbsListView.OnScrollListener {
	private final AbsListView listView;
	private final Runnable onBottom;

	BottomScrollListener(AbsListView listView, Runnable onBottom) {
		this.listView = listView;
		this.onBottom = onBottom;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// The last visible index is compared with count - 1. With 20 items, the callback fires
			// only when index 19 is visible, and it fires again at every later idle stop there.
			if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
				onBottom.run();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
