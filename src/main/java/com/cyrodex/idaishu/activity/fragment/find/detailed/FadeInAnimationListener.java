/*
 * Chains the date text's fade-in to another animation. When that animation starts, the date text's
 * own animation is cleared and the text is hidden. When it ends, the date fades in using
 * R.anim.fade_in.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.interfac.AnimationListenerAdapter;

class FadeInAnimationListener extends AnimationListenerAdapter {

	final GoodDetailedFragment fragment;

	FadeInAnimationListener(GoodDetailedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.dateText.clearAnimation();
		fragment.dateText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// If the title container is no longer visible when the animation ends, the date text stays
		// invisible.
		if (fragment.titleContainer.getVisibility() == View.VISIBLE) {
			fragment.dateText.setVisibility(View.VISIBLE);
			fragment.dateText.startAnimation(
					AnimationUtils.loadAnimation(
							fragment.activity, R.anim.fade_in));
		}
	}
}
