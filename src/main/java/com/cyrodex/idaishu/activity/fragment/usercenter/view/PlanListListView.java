/*
 * ListView that measures to its full content height, runs a callback when the user drags down more
 * than 80 px, and stays out of horizontal swipes. Both touch methods write downY, so the drag
 * distance is measured from the down point even when a child row takes the touch.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 添加流程任务的列表
 * 
 */
public class PlanListListView extends ListView {
	private Runnable scrollDownRunnable;

	public PlanListListView(Context context, AttributeSet set) {
		super(context, set);
	}
	/**屏幕滚动到下面时的操作*/
	public void setOnScrollDown(Runnable scrollDown) {
		this.scrollDownRunnable = scrollDown;
	}

	private boolean listen = true;
	public void setListen(boolean listen) {
		this.listen = listen;
	}

	private int downY;
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// With listening off, events go straight to the list's normal handling.
		if (!listen) {
			return super.onTouchEvent(e);
		}
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			this.downY = (int) e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			int direction = (int) (e.getY() - downY);
			// This fires on every move event past 80 px, so the callback can run several times in
			// one drag.
			if (direction > 80) {
				if (scrollDownRunnable != null) {
					scrollDownRunnable.run();
				}
			}
		} else if (e.getAction() == MotionEvent.ACTION_UP) {

		}
		return super.onTouchEvent(e);
	}
	
	private float lastX = 0;
	private float lastY = 0;
	private boolean horizontalMove = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = (int) ev.getY();
		}
		float detalX = 0;
		float detalY = 0;
		float curX = ev.getX();
		float curY = ev.getY();
		boolean intercepted = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			intercepted = false;
			lastX = curX;
			lastY = curY;
			break;
		case MotionEvent.ACTION_MOVE:
			// The deltas are measured from the down point, because lastX and lastY are only set on
			// ACTION_DOWN. Once the gesture counts as horizontal, it is not intercepted until an
			// up or a down clears the flag.
			if (!horizontalMove) {
				detalX = Math.abs(curX - lastX);
				detalY = Math.abs(curY - lastY);
				if (detalX > detalY) {
					horizontalMove = true;// 现在正在水平滑动,不拦截
					return false;
				} else {
					intercepted = false;
					horizontalMove = false;// 否这停止水平滑动
				}
			} else {// 如果已经正在水平滑动,那么后续不需要计算,不再拦截
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			intercepted = false;
			horizontalMove = false;
			break;
		default:
			break;
		}
		// Every path that reaches this line clears the flag and defers to ListView's own
		// interception.
		horizontalMove = false;
		intercepted = super.onInterceptTouchEvent(ev);
		return intercepted;

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits, so with
		// AT_MOST the list lays out all of its rows at full height instead of scrolling them
		// itself.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
