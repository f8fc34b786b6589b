/*
 * Waits for the layout's result notice time, then scrolls the header margin from 0 to headerHeight
 * over 300 ms and clears refreshing; the sleep blocks the thread running it.
 */
package com.cyrodex.idaishu.widget;

import android.os.SystemClock;

class ResultNoticeRunnable implements Runnable {
	final RefreshLayoutCompat layout;

	ResultNoticeRunnable(RefreshLayoutCompat layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		SystemClock.sleep(layout.getResultNoticeTime());
		layout.scroller.startScroll(0, 0, 0, layout.headerHeight, 300);
		layout.runScroll();
		this.layout.refreshing = false;
	}
}
