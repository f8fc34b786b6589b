/*
 * Records where each touch starts, and reports a scroll as handled only when the finger has moved
 * down or stayed level.
 */
package com.cyrodex.idaishu.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RefreshGestureListener extends GestureDetector.SimpleOnGestureListener {
	final RefreshLayoutCompat layout;

	RefreshGestureListener(RefreshLayoutCompat layout) {
		super();
		this.layout = layout;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		this.layout.downY = (int) e.getY();
		return super.onDown(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Screen y grows downward, so e2 above e1 means an upward drag, which returns false.
		return e1.getY() > e2.getY() ? false : true;
	}
}
