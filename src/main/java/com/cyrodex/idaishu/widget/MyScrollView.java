/*
 * A ScrollView that passes each new vertical scroll offset to an optional ResultCallback, after
 * the normal scroll handling has run.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.cyrodex.idaishu.client.ResultCallback;

/**
 * A ScrollView that reports each new vertical scroll position (an Integer) to a callback.
 */
public class MyScrollView extends ScrollView {

	private ResultCallback topYCallBack;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTopYCallBack(ResultCallback topYCallBack) {
		this.topYCallBack = topYCallBack;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The callback receives t, the new scrollY, boxed as an Integer; nothing is sent while no
		// callback is set.
		if (topYCallBack != null)
			topYCallBack.onResult(t);
	}
}
