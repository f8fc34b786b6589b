/*
 * Waits 500 ms on the thread that runs it, then posts a StartAnimationRunnable to the icon view so
 * that the flip starts on the UI thread.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

import android.os.SystemClock;
import android.view.View;

class PostAnimationRunnable implements Runnable {
	final PaySuccessFragment fragment;
	private final View view3;

	PostAnimationRunnable(PaySuccessFragment paySuccessFragment, View view3) {
		this.fragment = paySuccessFragment;
		this.view3 = view3;
	}

	@Override
	public void run() {
		SystemClock.sleep(500);
		view3.post(new StartAnimationRunnable(this,view3));
	}
}
