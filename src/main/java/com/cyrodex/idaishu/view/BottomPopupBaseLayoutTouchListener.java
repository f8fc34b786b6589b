/*
 * Drag-to-dismiss touch handling for a BottomPopupBaseLayout. DOWN records the start y and time,
 * MOVE sends the downward distance to the layout, and UP hands the last distance and the start
 * time to settleDrag. It returns true for every event, consuming the whole gesture.
 */
package com.cyrodex.idaishu.view;

import android.view.MotionEvent;
import android.view.View;

class BottomPopupBaseLayoutTouchListener implements View.OnTouchListener {

	final BottomPopupBaseLayout layout;
	
	BottomPopupBaseLayoutTouchListener(BottomPopupBaseLayout layout) {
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
			// Only drags strictly between 0 and fragmentHeight move the layout. Upward or overlong
			// moves are skipped here, but deltaY still keeps them for UP.
			if (deltaY > 0 && deltaY < layout.fragmentHeight) {
				layout.updateDragProgress(deltaY);
			}
			break;
		}
		return true;
	}
	
}
