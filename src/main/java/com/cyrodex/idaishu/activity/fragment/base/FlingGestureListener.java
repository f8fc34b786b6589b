/*
 * Gesture callback that records a rightward fling on the shared fragment, which DragTouchListener
 * reads on release.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

	class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
		final MyBaseDialogFragment fragment;

		FlingGestureListener(MyBaseDialogFragment fragment) {
			this.fragment = fragment;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The velocity is in pixels per second. Leftward flings are negative and never set the
			// flag.
			if (velocityX > 1000) {
				fragment.flungRight = true;
			}

			return true;
		}
	}
