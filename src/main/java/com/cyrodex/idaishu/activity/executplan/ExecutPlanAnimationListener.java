/*
 * Swaps the header between the title and the plan name with time at each animation: at start it
 * shows whichever of title or name was hidden, and at end it restores the time only when the name
 * is showing.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.view.View;
import android.view.animation.Animation;

import com.cyrodex.idaishu.interfac.AnimationListenerAdapter;

class ExecutPlanAnimationListener extends AnimationListenerAdapter {

	final ExecutPlanActivity activity;

	ExecutPlanAnimationListener(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// A visible name means the header is switching to title mode, so the time hides together
		// with the name.
		if (activity.planNameView.getVisibility() == View.VISIBLE) {
			activity.titleView.setVisibility(View.VISIBLE);
			activity.planNameView.setVisibility(View.INVISIBLE);
			activity.planTimeView.setVisibility(View.INVISIBLE);
		} else {
			// The time view is left hidden here so it reappears only in onAnimationEnd.
			activity.titleView.setVisibility(View.INVISIBLE);
			activity.planNameView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Makes sure the time shows again at the end whenever the name is visible.
		if (activity.planNameView.getVisibility() == View.VISIBLE) {
			activity.planTimeView.setVisibility(View.VISIBLE);
		}

	}

}
