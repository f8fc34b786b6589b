/*
 * When an animation ends, hides the progress bar reached through the owner's thread, using GONE so
 * it also gives up its layout space.
 */
package com.cyrodex.idaishu.widget;

import android.view.View;
import android.view.animation.Animation;

import com.cyrodex.idaishu.interfac.AnimationListenerAdapter;

class HideOnAnimationEndListener extends AnimationListenerAdapter {
	final FadeOutRunnable owner;

	HideOnAnimationEndListener(FadeOutRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.thread.bar.setVisibility(View.GONE);
	}
}
