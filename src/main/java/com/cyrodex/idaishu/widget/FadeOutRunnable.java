package com.cyrodex.idaishu.widget;

import android.view.animation.AlphaAnimation;

class FadeOutRunnable implements Runnable {
	final StopProgressThread thread;

	FadeOutRunnable(StopProgressThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		// The full bar fades out over 300 ms; HideOnAnimationEndListener then sets it to GONE.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(300L);
		animation.setAnimationListener(new HideOnAnimationEndListener(this));
		thread.bar.startAnimation(animation);
	}
}
