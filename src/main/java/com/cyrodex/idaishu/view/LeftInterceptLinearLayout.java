/*
 * Intercepts a touch-down that lands within 20 dp of the left edge and below the title bar, so
 * that gesture goes to this layout's own touch handling instead of its children. Both thresholds
 * are static, so every instance shares them.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.utils.ScreenUtils;

/**
 * 左边缘 20dp 以内、标题栏以下的按下事件由本布局拦截，不再传给子控件
 */
public class LeftInterceptLinearLayout extends LinearLayout {
	private static final int LEFT_EDGE_DP = 20;

	public static int leftThreshold = 0;

	public static int titleBarHeight = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() <= leftThreshold && ev.getY() > titleBarHeight;
	}

	public LeftInterceptLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each threshold is computed only while it is still 0, so the first instance sets the
		// value used by all later ones.
		if (leftThreshold == 0) {
			leftThreshold = ScreenUtils.dpToPx(LEFT_EDGE_DP, context);
		}
		if (titleBarHeight == 0) {
			titleBarHeight = (int) context.getResources().getDimension(R.dimen.title_bar_height);
		}
	}

}
