/*
 * Runs on the UI thread through View.post. It records the icon's current width for FlipAnimation,
 * sets a one-second duration and starts the flip.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

import android.view.View;

class StartAnimationRunnable implements Runnable {
	final PostAnimationRunnable postRunnable;
	private final View view3;

	StartAnimationRunnable(PostAnimationRunnable postRunnable, View view3) {
		this.postRunnable = postRunnable;
		this.view3 = view3;
	}

	@Override
	public void run() {
		postRunnable.fragment.width = view3.getWidth();
		postRunnable.fragment.flipAnimation.setDuration(1000);
		view3.startAnimation(postRunnable.fragment.flipAnimation);
	}
}
