/*
 * Adds load-more to a SwipeRefreshLayout whose first child is a ListView. The list is found at the
 * first layout after it exists; a hidden footer is then added to it, and this layout becomes its
 * scroll listener. A load starts on finger-up or during scrolling when three things hold: the last
 * row is visible, no load is running, and the finger has moved up by at least the touch slop. The
 * caller must call setLoading(false) when the load ends, to hide the footer and clear the drag.
 * onInterceptTouchEvent decides which gestures go to the children.
 */
package com.cyrodex.idaishu.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
	private ListView listView;
	private OnLoadListener onLoadListener;
	private boolean loading = false;
	private int startY;
	private int currentY;
	private int touchSlop;

	private View footerView;
	private TextView loadMoreText;
	private View loadProgress;

	private float downX, downY, deltaX, deltaY;
	private boolean moveChecked, intercepted;

	public RefreshLayout(Context context) {
		this(context, null);
		initColorScheme();
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColorScheme();
		ViewConfiguration conf = ViewConfiguration.get(context);
		touchSlop = conf.getScaledTouchSlop();
		footerView = LayoutInflater.from(context).inflate(R.layout.view_listview_footer, null, false);
		loadMoreText = (TextView) footerView.findViewById(R.id.pull_to_refresh_loadmore_text);
		loadProgress = footerView.findViewById(R.id.pull_to_refresh_load_progress);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The lookup repeats on every layout until a ListView is found, because the child may not
		// exist yet when the constructor runs.
		if (listView == null) {
			getListView();
		}
	}

	/**
	 * Only the first child is checked. Setting this layout as its scroll listener replaces any
	 * listener set earlier.
	 */
	private void getListView() {
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			if (child instanceof ListView) {
				listView = (ListView) child;
				listView.addFooterView(footerView);
				footerView.setVisibility(View.GONE);
				listView.setOnScrollListener(this);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates keep the drag distance independent of how the list content
			// moves under the finger.
			startY = currentY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			currentY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			if (shouldLoadMore()) {
				triggerLoad();
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	private boolean shouldLoadMore() {
		return isAtBottom() && !loading && isDragEnough();
	}

	private boolean isAtBottom() {
		// This is false until a ListView with an adapter exists. With an adapter count of 21, the
		// last visible position must be 20.
		return listView != null && listView.getAdapter() != null
				&& listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
	}

	private boolean isDragEnough() {
		// The result is positive only for an upward drag: pressing at y 800 and moving to 760
		// gives 40, which passes a slop of 24.
		return (startY - currentY) >= touchSlop;
	}

	private void triggerLoad() {
		if (onLoadListener != null) {
			setLoading(true);
			onLoadListener.onLoad();
		}
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		if (this.loading) {
			loadMoreText.setText(R.string.loading_hint);
			loadProgress.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
			// Zeroing the drag makes isDragEnough false, so onScroll cannot start another load
			// until a new upward drag.
			startY = currentY = 0;
		}
	}

	/**
	 * Only the footer changes here; loading keeps its value, so later loads can still be
	 * triggered.
	 */
	public void showFillDataHint() {
		footerView.setVisibility(View.VISIBLE);
		loadProgress.setVisibility(View.GONE);
		loadMoreText.setText(R.string.fill_data_hint);
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public OnLoadListener getOnLoadListener() {
		return onLoadListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// onScroll also runs after the finger lifts, so an upward drag that ended before the
		// bottom can still start a load once the last row scrolls into view.
		if (shouldLoadMore()) {
			triggerLoad();
		}
	}

	public interface OnLoadListener {
		void onLoad();
	}

	@TargetApi(14)
	private void initColorScheme() {
		setColorSchemeResources(R.color.red, R.color.style_color);
	}

	// Do not intercept horizontal drags, or vertical drags while the inner scroll view is scrolled down.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// The direction is decided once per gesture, at the first move of more than 5 pixels
			// on either axis.
			moveChecked = false;
			intercepted = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moveChecked) {
				deltaX = Math.abs(downX - event.getX());
				deltaY = Math.abs(downY - event.getY());
				if (deltaX > 5 || deltaY > 5) {
					moveChecked = true;
					// Horizontal drags, and vertical drags while LazyScrollView.scrollY is above
					// zero, set intercepted. That skips the parent's check, so result stays false
					// and the children keep the events.
					if (deltaX > deltaY) {
						intercepted = true;
					} else if (LazyScrollView.scrollY > 0) {
						intercepted = true;
					}
				}
			}
			break;
		}
		if (!intercepted) {
			result = super.onInterceptTouchEvent(event);
		}

		return result;
	}

}
