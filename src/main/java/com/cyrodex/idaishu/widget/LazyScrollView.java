/*
 * Records the scroll offset of whichever LazyScrollView is being dragged in one static field,
 * shared by every instance, so that RefreshLayout can check whether the content is scrolled down
 * before it handles a vertical swipe.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LazyScrollView extends ScrollView {

	// Last scroll offset seen while dragging; read by RefreshLayout to decide on intercepting.
	public static int scrollY;

	public LazyScrollView(Context context) {
		super(context);
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LazyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Only move events update the value, so scrolling that carries on after the finger lifts
		// is not recorded.
		case MotionEvent.ACTION_MOVE:
			scrollY = getScrollY();
			break;
		}
		return super.onTouchEvent(ev);
	}

}
