/*
 * Turns a vertical gesture into activity callbacks. DOWN records the start, MOVE reports downward
 * drags inside the allowed range, and UP hands the last offset and the press time to onRelease.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.view.MotionEvent;
import android.view.View;

class BuyForNullTouchListener implements View.OnTouchListener {
	
	final BuyForNullActivity activity;
	
	BuyForNullTouchListener(BuyForNullActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Y of the last DOWN, in the touched view's coordinates.
	 */
	private float startY;
	/**
	 * Kept from the last MOVE until UP, so onRelease sees the final offset even when it fell
	 * outside the drag range.
	 */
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
		case MotionEvent.ACTION_MOVE:
			deltaY = event.getY() - startY;
			// With hiddenTranslationY 300 and startY 100, a move to 250 gives deltaY 150 and calls
			// onDrag. A move to 450 gives 350, which is only stored. Upward moves give negative
			// values and are ignored.
			if (deltaY > 0 && deltaY < activity.hiddenTranslationY) {
				activity.onDrag(deltaY);
			}
			break;
		case MotionEvent.ACTION_UP:
			activity.onRelease(deltaY, downTime);
			break;
		default:
			break;
		}
		// Every event is consumed, so this view keeps receiving the MOVE and UP events of the
		// gesture.
		return true;
	}

}
