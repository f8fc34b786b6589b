/*
 * Swaps the header between title mode and plan name mode at the two ends of the fade animation.
 * onAnimationStart picks the direction from the plan name's current visibility, and onAnimationEnd
 * brings the plan time back only once the name is visible again.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.view.View;
import android.view.animation.Animation;

import com.cyrodex.idaishu.interfac.AnimationListenerAdapter;

class PlanProductAnimationListener extends AnimationListenerAdapter {
	final PlanProductActivity activity;

	PlanProductAnimationListener(PlanProductActivity planProductActivity) {
		activity = planProductActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// A visible name means title mode is being entered: the title shows and both the name and
		// time are hidden.
		if (activity.planNameView.getVisibility() == View.VISIBLE) {
			activity.titleView.setVisibility(View.VISIBLE);
			activity.planNameView.setVisibility(View.INVISIBLE);
			activity.planTimeView.setVisibility(View.INVISIBLE);
		} else {
			// Otherwise the name returns now while the time waits for the end of the animation.
			activity.titleView.setVisibility(View.INVISIBLE);
			activity.planNameView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.planNameView.getVisibility() == View.VISIBLE) {
			activity.planTimeView.setVisibility(View.VISIBLE);
		}
	}
}
