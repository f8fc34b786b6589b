/*
 * FrameLayout that decides whether its children or itself handle touches, reports which bar row
 * was tapped below the title area, and runs a callback on an upward drag. Touches in the title
 * strip always reach the children; elsewhere the intercept flag decides. Intercepted events then
 * flow through onTouchEvent, which tracks a press and the drag distance from the down point.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cyrodex.idaishu.client.ResultCallback;

/**拦截点击事件*/
public class InterceptFrameLayout extends FrameLayout {
	private boolean intercept = true;
	private CommonValues values;
	private ResultCallback clickCallback;

	public InterceptFrameLayout(Context context, AttributeSet set) {
		super(context, set);
		values = new CommonValues(context);
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Events above titleHeight are never intercepted, whatever the flag says.
		if (ev.getY() < values.titleHeight) {
			return false;
		}

		return intercept;
	}

	public void setClickRun(ResultCallback callback) {
		this.clickCallback = callback;
	}

	private Runnable scrollUpRunnable;
	private int downY;
	private boolean touchEnabled = true;
	private boolean pressed = false;

	public void setOnScrollUp(Runnable scrollUp) {
		this.scrollUpRunnable = scrollUp;
	}

	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			touchEnabled = true;
		}
		if (touchEnabled) {
			switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pressed = true;
					downY = (int) e.getY();
					break;
				case MotionEvent.ACTION_UP:
					if (pressed && clickCallback != null) {
						// The row index counts from the bottom of the title. With titleHeight 150
						// and barHeight 170, an up at y 400 gives 250 / 170 = 1. Taps at or above
						// the title bottom report nothing.
						int y = (int) e.getY() - values.titleHeight;
						if (y > 0) {
							clickCallback.onResult(y / values.barHeight);
						}
					}
					pressed = false;
					break;
				case MotionEvent.ACTION_MOVE:
					float currentY = e.getY();
					int direction = (int) (currentY - downY);
					if (direction < -25) {
						if (scrollUpRunnable != null) {
							// Handling stops until the next ACTION_DOWN, so the runnable runs once
							// per gesture and the later events of that gesture return false.
							touchEnabled = false;
							scrollUpRunnable.run();
						}
					}
					// Any drag beyond 5 px in either direction cancels the pending tap.
					if (Math.abs(direction) > 5) {
						pressed = false;
					}
					break;
				default:
					break;
			}
			return true;
		}
		return false;
	}

}
