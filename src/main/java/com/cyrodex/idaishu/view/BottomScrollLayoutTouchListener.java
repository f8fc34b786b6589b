/*
 * Drag-to-dismiss touch handling for a BottomScrollLayout. DOWN records the start y and time, MOVE
 * offsets the layout by the downward distance, and UP passes the last distance and the start time
 * to settleDrag. Every event is consumed.
 */
package com.cyrodex.idaishu.view;

import android.view.MotionEvent;
import android.view.View;

class BottomScrollLayoutTouchListener implements View.OnTouchListener {

	final BottomScrollLayout layout;
	
	BottomScrollLayoutTouchListener(BottomScrollLayout layout) {
		this.layout = layout;
	}
	
	private float startY;
	private float deltaY;
	private long downTime;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			deltaY = 0;
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			// deltaY holds the last MOVE value of this gesture, or 0 if none; DOWN resets it.
			layout.settleDrag(deltaY, downTime);
			break;
		case MotionEvent.ACTION_MOVE:
			deltaY = event.getY() - startY;
			// Offsets are applied only while 0 < deltaY < baseTranslation. For example, with
			// baseTranslation 300, a move of 120 is applied and a move of 350 is not.
			if (deltaY > 0 && deltaY < layout.baseTranslation) {
				layout.applyDragOffset(deltaY);
			}
			break;
		}
		return true;
	}
	
}
