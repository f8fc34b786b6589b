package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

/**
 * Pull-to-refresh layout: a header row above the content, hidden by a negative top margin. Pulling
 * down far enough and releasing runs refreshAction; setRefreshing(false) shows the result notice
 * and hides the header again.
 */
public class RefreshLayoutCompat extends LinearLayout {

	int downY;
	/** The header's hidden top margin, minus its height. */
	int headerHeight;
	boolean readyToRefresh;
	boolean refreshing;
	Runnable refreshAction;
	Scroller scroller;

	private TextView headerView;
	private LinearLayout.LayoutParams headerParams;
	private GestureDetector detector;
	private long resultNoticeTime = 800L;

	public RefreshLayoutCompat(Context context) {
		this(context, null);
	}

	public RefreshLayoutCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new RefreshGestureListener(this));
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText(R.string.loading_hint);
		headerHeight = -(int) (50 * context.getResources().getDisplayMetrics().density);
		headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -headerHeight);
		headerParams.topMargin = headerHeight;
		addView(headerView, 0, headerParams);
	}

	/**
	 * Safe from any thread: the state change runs on the UI thread.
	 */
	public void setRefreshing(boolean refreshing) {
		post(new RefreshStateRunnable(this, refreshing));
	}

	long getResultNoticeTime() {
		return resultNoticeTime;
	}

	void setRefreshState(boolean refreshing) {
		if (refreshing) {
			this.refreshing = true;
			showRefreshing();
			scroller.startScroll(0, headerParams.topMargin, 0, -headerParams.topMargin, 150);
			runScroll();
		} else if (this.refreshing) {
			headerView.setText(R.string.finish);
			new Thread(new ResultNoticeRunnable(this)).start();
		}
	}

	void showRefreshing() {
		headerView.setText(R.string.loading_hint);
	}

	void setHeaderMargin(int margin) {
		headerParams.topMargin = margin;
		headerView.setLayoutParams(headerParams);
		invalidate();
	}

	/**
	 * Starts applying the scroller's positions; safe from any thread.
	 */
	void runScroll() {
		postInvalidate();
	}

	void postAfterScroll(Runnable action) {
		postDelayed(action, scroller.getDuration());
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			post(new ScrollPositionRunnable(this));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a downward pull is taken from the children, and only while the content is at its top.
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		boolean pull = detector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_MOVE;
		return !refreshing && pull && (content == null || !content.canScrollVertically(-1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return super.onTouchEvent(event);
		}
		detector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			// The header follows half the pull distance.
			int margin = headerHeight + ((int) event.getY() - downY) / 2;
			setHeaderMargin(Math.max(headerHeight, margin));
			readyToRefresh = margin >= 0;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			post(new RefreshScrollRunnable(this, headerParams));
			return true;
		}
		return super.onTouchEvent(event);
	}
}
