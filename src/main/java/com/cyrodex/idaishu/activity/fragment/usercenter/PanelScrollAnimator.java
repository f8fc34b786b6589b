/*
 * Runs on a background thread and drives the panel move: it starts the shared scroller, then every
 * 10 ms posts scrollRunnable to the UI thread until the scroller finishes.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import android.os.SystemClock;

import com.cyrodex.idaishu.R;

class PanelScrollAnimator implements Runnable {
	
	final UserCenterFragment owner;
	private final boolean expanding;

	PanelScrollAnimator(UserCenterFragment owner, boolean expanding) {
		this.owner = owner;
		this.expanding = expanding;
	}

	@Override
	public void run() {
		// When set, scrolls from 44% of contentWidth back to 0; otherwise from 0 to that amount
		// minus the title bar, e.g. 727 − 144 = 583, both over 350 ms.
		if (expanding)
			owner.scroller.startScroll(0,
					(int) (owner.contentWidth * 0.44), 0,
					-(int) (owner.contentWidth * 0.44), 350);
		else
			owner.scroller
					.startScroll(
							0,
							0,
							0,
							(int) ((int) (owner.contentWidth * 0.44) - owner
									.getResources().getDimension(
											R.dimen.title_bar_height)), 350);
		while (owner.scroller.computeScrollOffset()) {
			owner.handler.post(owner.scrollRunnable);
			SystemClock.sleep(10);
		}
	}
}
