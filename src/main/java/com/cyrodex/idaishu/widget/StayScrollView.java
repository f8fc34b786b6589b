package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView with a view in its content and a copy of it outside: once the view in the
 * content scrolls past the top, the copy is shown in its place, so the bar seems to stay.
 */
public class StayScrollView extends ScrollView {

	private View scrollingView;
	private View stayView;

	public StayScrollView(Context context) {
		super(context);
	}

	public StayScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StayScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setStayViews(View scrollingView, View stayView) {
		this.scrollingView = scrollingView;
		this.stayView = stayView;
		updateStayView(getScrollY());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateStayView(t);
	}

	private void updateStayView(int scrollY) {
		if (scrollingView == null || stayView == null)
			return;
		// The view's top within the scrolled content.
		int top = 0;
		for (View v = scrollingView; v != null && v != this; v = (View) v.getParent()) {
			top += v.getTop();
			if (!(v.getParent() instanceof View))
				break;
		}
		stayView.setVisibility(scrollY > 0 && scrollY >= top ? View.VISIBLE : View.INVISIBLE);
	}
}
