/*
 * Tracks a vertical drag on the edit panel's background and passes it to ExePlanEditLayout.
 * ACTION_DOWN records the start point and time. Each ACTION_MOVE applies the downward offset
 * through setDragOffset. ACTION_UP hands the last offset and the down time to onDragRelease, which
 * either closes the panel or snaps it back.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import android.view.MotionEvent;
import android.view.View;

class BottomDragListener implements View.OnTouchListener {
	final ExePlanEditLayout activity;
	private float downY;
	private long downTime;
	private float dragDistance;

	BottomDragListener(ExePlanEditLayout activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Reset so that a touch with no move reports 0 on release, not the previous gesture's
			// distance.
			dragDistance = 0;
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			float curY = event.getY();
			dragDistance = curY - downY;
			// Upward drags and drags past the panel height are not applied, which keeps the alpha
			// computed in setDragOffset between 0 and 1.
			if (dragDistance > 0 && dragDistance < activity.panelHeight) {
				activity.setDragOffset(dragDistance);
			}
			break;
		case MotionEvent.ACTION_UP:
			activity.onDragRelease(dragDistance, downTime);
			break;
		}
		return true;
	}
}
