/*
 * Animates the header's top margin after a pull, ending at headerHeight when not ready or at 0
 * when ready; in the second case it chains the switch to refreshing after the scroll.
 */
package com.cyrodex.idaishu.widget;

import android.widget.LinearLayout;

class RefreshScrollRunnable implements Runnable {
	final RefreshLayoutCompat layout;
	private final LinearLayout.LayoutParams params;

	RefreshScrollRunnable(RefreshLayoutCompat layout, LinearLayout.LayoutParams params) {
		this.layout = layout;
		this.params = params;
	}

	@Override
	public void run() {

		// The distance is chosen so the scroll ends at those targets. For example, with topMargin
		// 30 and headerHeight 120, it is 90 over 400 ms when not ready, or -30 over 150 ms when
		// ready.
		int newPos = !this.layout.readyToRefresh ? layout.headerHeight - params.topMargin : -params.topMargin;
		layout.scroller.startScroll(0, params.topMargin, 0, newPos, !layout.readyToRefresh ? 400 : 150);
		layout.runScroll();
		if (layout.readyToRefresh)
			layout.postAfterScroll(new RefreshFinishRunnable(this));
	}
}
