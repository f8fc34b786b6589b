/*
 * Scrolls the whole layout vertically between 0 and topHeight, the top view's height, so that
 * scrolling by topHeight hides the top view. onMeasure sizes the content to the layout's height
 * minus the indicator. Once the top view is gone, the indicator and the content fill the screen.
 * onInterceptTouchEvent decides whether a drag moves this layout or stays with the inner list.
 * findShown finds the inner list by searching for the visible view with the inner-scroll id.
 * Releases with enough speed start an OverScroller fling, which computeScroll applies frame by
 * frame.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.cyrodex.idaishu.R;

/**
 * A vertical layout of a top view, an optional indicator and a content view (the pager). The
 * layout first scrolls the top view away; after that the indicator sticks at the top and the
 * inner list (id_stickynavlayout_innerscrollview) scrolls on its own.
 */
public class StickyNavLayout extends LinearLayout {

	/**
	 * Receives the layout's new and previous scrollY on every scroll change.
	 */
	public interface ScrollListener {
		void onScroll(int current, int old);
	}

	private View topView;
	private View navView;
	private View contentView;
	/**
	 * The maximum scrollY; it is refreshed in onSizeChanged and onLayout.
	 */
	private int topHeight;

	private OverScroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minFling;
	private int maxFling;
	/**
	 * lastY and dragging are shared by onInterceptTouchEvent and onTouchEvent, so a drag taken
	 * over in one carries on in the other.
	 */
	private float lastY;
	private boolean dragging;

	private ScrollListener scrollListener;

	public StickyNavLayout(Context context) {
		this(context, null);
	}

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new OverScroller(context);
		ViewConfiguration conf = ViewConfiguration.get(context);
		touchSlop = conf.getScaledTouchSlop();
		minFling = conf.getScaledMinimumFlingVelocity();
		maxFling = conf.getScaledMaximumFlingVelocity();
	}

	public void setScrollStateListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		topView = findViewById(R.id.id_stickynavlayout_topview);
		navView = findViewById(R.id.id_stickynavlayout_indicator);
		contentView = findViewById(R.id.id_stickynavlayout_viewpager);
		// Without the ids, the first child becomes the top view and the last child the content.
		// With a single child both are the same view, and onMeasure then leaves sizes alone.
		if (topView == null && getChildCount() > 0)
			topView = getChildAt(0);
		if (contentView == null && getChildCount() > 0)
			contentView = getChildAt(getChildCount() - 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (contentView == null || contentView == topView)
			return;
		// The content fills what is left below the sticky indicator once the top view is gone.
		int navHeight = navView == null ? 0 : navView.getMeasuredHeight();
		ViewGroup.LayoutParams params = contentView.getLayoutParams();
		// With a layout 1000 px tall and an indicator 100 px tall, the content is set to 900 px.
		// The second measure pass only runs when the height changed, so it does not repeat on
		// every layout.
		int height = getMeasuredHeight() - navHeight;
		if (params.height != height) {
			params.height = height;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The measured height is used here, and onLayout replaces it with the laid-out height.
		topHeight = topView == null ? 0 : topView.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		topHeight = topView == null ? 0 : topView.getHeight();
		// When the top view becomes shorter, the scroll position is pulled back so it never passes
		// the new topHeight.
		if (getScrollY() > topHeight)
			scrollTo(0, topHeight);
	}

	private boolean isTopHidden() {
		return getScrollY() >= topHeight;
	}

	/**
	 * The shown inner list of the current page, or null.
	 */
	private View findInnerList() {
		if (contentView == null)
			return null;
		return findShown(contentView);
	}

	private View findShown(View view) {
		// The visible-rect check skips children that are VISIBLE but off screen, so a list on
		// another page is not chosen.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect()))
			return null;
		if (view.getId() == R.id.id_stickynavlayout_innerscrollview)
			return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findShown(group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private boolean innerAtTop() {
		View inner = findInnerList();
		if (inner == null)
			return true;
		if (inner instanceof AbsListView) {
			AbsListView list = (AbsListView) inner;
			// An empty list counts as at its top. Otherwise the first item must be position 0 and
			// its top must not lie above the list's top padding.
			return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Other views count as at their top when they cannot scroll further up.
		return !inner.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			dragging = false;
			if (!scroller.isFinished())
				scroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is negative when the finger moves up.
			float dy = ev.getY() - lastY;
			if (Math.abs(dy) > touchSlop) {
				// Up while the top view shows, or down at the top of the inner list.
				if ((!isTopHidden() && dy < 0) || (getScrollY() > 0 && dy > 0 && innerAtTop())) {
					// lastY is reset here, so the first scroll step does not include the slop
					// distance already moved.
					dragging = true;
					lastY = ev.getY();
					return true;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Returning true on down keeps the following move and up events coming to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastY;
			if (!dragging && Math.abs(dy) > touchSlop)
				dragging = true;
			if (dragging) {
				// Finger movement is reversed into scroll: moving down 30 px lowers scrollY by 30.
				// The scrollTo override clamps the result.
				scrollBy(0, (int) -dy);
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// The velocity is in pixels per second, capped at maxFling.
			velocityTracker.computeCurrentVelocity(1000, maxFling);
			int velocityY = (int) velocityTracker.getYVelocity();
			// An upward swipe gives a negative velocity, so it is negated to raise scrollY and
			// hide the top view.
			if (Math.abs(velocityY) > minFling)
				fling(-velocityY);
			// fall through
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			velocityTracker.recycle();
			// Setting the field to null after recycle makes the next event obtain a new tracker.
			velocityTracker = null;
			break;
		}
		// The event is consumed whatever the superclass returns.
		return super.onTouchEvent(event) || true;
	}

	private void fling(int velocityY) {
		// The fling's y range is 0 to topHeight, matching the clamp in scrollTo.
		scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topHeight);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Each frame moves to the scroller's position, and invalidate asks for the next frame
			// until the fling ends.
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}

	/**
	 * With topHeight 300, scrollTo(0, 500) lands on 300 and scrollTo(0, -20) lands on 0. Every
	 * scrollBy and fling passes through this clamp.
	 */
	@Override
	public void scrollTo(int x, int y) {
		// The layout scrolls only between showing the whole top view and hiding it.
		super.scrollTo(x, Math.max(0, Math.min(y, topHeight)));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener is told after the superclass has updated the scroll state.
		if (scrollListener != null)
			scrollListener.onScroll(t, oldt);
	}
}
