/*
 * Turns touches on the floating quick-add button into either a click or a drag for
 * ExePlanQALayout. On ACTION_DOWN it stores where the finger sits inside the button and clears
 * isDragging. A move of more than 10 px from the down point on either axis sets isDragging and
 * moves the button. On ACTION_UP the layout opens a page or pushes the button to a side edge,
 * depending on isDragging.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class DragTouchListener implements View.OnTouchListener {
	final ExePlanQALayout activity;
	private int downRawX;
	private int downRawY;
	private int rawX;
	private int rawY;

	DragTouchListener(ExePlanQALayout qaLayout) {
		this.activity = qaLayout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		rawX = (int) event.getRawX();
		rawY = (int) event.getRawY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downRawX = (int) event.getRawX();
			downRawY = (int) event.getRawY();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
					.getLayoutParams();
			// Finger offset from the button's margins; for example, raw x 500 with leftMargin 460
			// gives 40. Later moves subtract it, so the button stays under the same point of the
			// finger.
			activity.touchOffsetX = rawX - lp.leftMargin;
			activity.touchOffsetY = rawY - lp.topMargin;
			activity.isDragging = false;
			break;

		case MotionEvent.ACTION_UP:
			activity.onTouchRelease(view, rawX, activity.touchOffsetX);
			break;

		case MotionEvent.ACTION_MOVE:
			// The test is always against the down point, so returning within 10 px stops the
			// movement but leaves isDragging true.
			if ((Math.abs(downRawX - event.getRawX()) > 10)
					|| (Math.abs(downRawY - event.getRawY()) > 10)) {
				activity.isDragging = true;
				activity.moveTo(view, rawX - activity.touchOffsetX, rawY
						- activity.touchOffsetY);
			}
			break;
		}
		return true;
	}
}
