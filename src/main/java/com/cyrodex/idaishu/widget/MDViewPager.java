/*
 * A ViewPager that cancels its auto-scroll countdown timer while a finger is down and starts it
 * again when the finger lifts. The handler and the timer are both given this pager at
 * construction, and the index can be set from outside.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MDViewPager extends ViewPager {

	int index;

	Handler handler = new AutoScrollHandler(this, Looper.getMainLooper());
	private CountDownTimer timer = new AutoScrollTimer(this, 3000L, 1000L);

	public MDViewPager(Context context) {
		super(context);
	}

	public MDViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		// The timer is cancelled on touch-down so it does not run during a manual drag, and
		// restarted on lift.
		case MotionEvent.ACTION_DOWN:
			stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
			startAutoScroll();
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void startAutoScroll() {
		if (timer != null) {
			timer.start();
		}
	}

	public void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
		}
	}

}
