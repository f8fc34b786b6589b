/*
 * Closes the fragment through exit when the slide-out animation finishes; the animation's other
 * events are not handled.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.view.animation.Animation;

import com.cyrodex.idaishu.interfac.AnimationListenerAdapter;

	class SlideOutAnimationListener extends AnimationListenerAdapter {
		final MyBaseDialogFragment fragment;

		SlideOutAnimationListener(MyBaseDialogFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			fragment.exit();
		}
	}
