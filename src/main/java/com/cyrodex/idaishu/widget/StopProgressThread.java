package com.cyrodex.idaishu.widget;

import android.os.SystemClock;

class StopProgressThread extends Thread {
	final WaitProProgressBar bar;

	StopProgressThread(WaitProProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		// The bar runs on to the end, 10 steps every 2 ms, then fades out on the UI thread.
		while (bar.progress < bar.maxProgress) {
			bar.progress = Math.min(bar.progress + 10, bar.maxProgress);
			bar.postInvalidate();
			SystemClock.sleep(2L);
		}
		bar.handler.post(new FadeOutRunnable(this));
	}
}
