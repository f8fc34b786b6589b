/*
 * Scroll view that runs a callback when the user drags down more than 80 px while it is already
 * scrolled to the top, and that can be switched off to ignore touches. onScrollChanged keeps
 * scrollY current, and onInterceptTouchEvent seeds downY for onTouchEvent.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyrodex.idaishu.widget.HScrollView;

/**
 * 添加流程任务的
 * 
 */
public class PlanListScrollView extends HScrollView {
	private int scrollY = 0;
	private CommonValues values;
	private boolean listenerTop = true;

	private Runnable scrollDownRunnable;

	/**屏幕滚动到下面时的操作*/
	public void setOnScrollDown(Runnable scrollDown) {
		this.scrollDownRunnable = scrollDown;
	}

	public PlanListScrollView(Context context, AttributeSet set) {
		super(context, set);
		values = new CommonValues(context);
	}

	/**是否监听滚动事件*/
	public void setListenerTop(boolean listenerTop) {
		this.listenerTop = listenerTop;
	}

	private int downY;

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!listenerTop) {
			// Returning false here also skips the parent's own scrolling.
			return false;
		}
		if (scrollY == 0) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				downY = (int) e.getY();
			} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
				int direction = (int) (e.getY() - downY);
				if (direction > 80) {
					if (scrollDownRunnable != null) {
						scrollDownRunnable.run();
					}
				}

			} else if (e.getAction() == MotionEvent.ACTION_UP) {

			}
		}
		return super.onTouchEvent(e);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getY() < values.titleHeight) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (scrollY == 0) {
				downY = (int) ev.getY();
			} else {
				// When the down lands while the view is scrolled, this huge start point keeps the
				// later drag distance far below 80, so reaching the top in the middle of a gesture
				// cannot fire the callback.
				downY = 9999999;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		scrollY = y;
	}
}
