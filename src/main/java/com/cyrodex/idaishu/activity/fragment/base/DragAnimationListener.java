/*
 * Listener for the slide-back animation. While the animation runs it keeps animating true so
 * DragTouchListener rejects new touches; when it ends, it clears the animation from the view.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.view.animation.Animation;

import com.cyrodex.idaishu.interfac.AnimationListenerAdapter;

	class DragAnimationListener extends AnimationListenerAdapter {
		final MyBaseDialogFragment fragment;

		DragAnimationListener(MyBaseDialogFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			fragment.animating = true;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			fragment.animating = false;
			// Clearing is harmless here because slide-back ends at offset 0, so the view does not
			// jump when the filled transformation is removed.
			fragment.getView().clearAnimation();
		}
	}
