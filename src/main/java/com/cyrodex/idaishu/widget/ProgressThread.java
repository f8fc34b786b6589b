/*
 * Background loop that raises the bar's progress by one every 6 ms, holding at 851, and requests a
 * redraw on each pass until running is cleared.
 */
package com.cyrodex.idaishu.widget;

import android.os.SystemClock;

class ProgressThread extends Thread {
	final WaitProProgressBar bar;

	ProgressThread(WaitProProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		while (bar.running) {
			if (bar.progress < 851) {
				bar.progress++;
			}
			SystemClock.sleep(6L);
			bar.postInvalidate();
		}
	}
}
