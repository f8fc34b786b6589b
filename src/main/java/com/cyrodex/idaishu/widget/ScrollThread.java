/*
 * Background loop that moves the bar's segment 3 px right every 3 ms, wrapping to 0 once past
 * width, until running is cleared.
 */
package com.cyrodex.idaishu.widget;

import android.os.SystemClock;

class ScrollThread extends Thread {
	final WaitProgressBar bar;

	ScrollThread(WaitProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		while (bar.running) {
			bar.offset = bar.offset + 3;
			if (bar.offset > bar.width) {
				bar.offset = 0;
			}
			bar.postInvalidate();
			SystemClock.sleep(3L);
		}
	}
}
