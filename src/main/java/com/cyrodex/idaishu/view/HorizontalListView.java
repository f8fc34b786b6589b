/*
 * On each layout pass, onLayout clamps the wanted scroll position nextX to 0..maxX and takes its
 * gap dx from currentX. removeHiddenItems then moves children pushed fully off either side into
 * the reuse queue, fillItems adds adapter views at both ends until the width is covered, and
 * positionItems lays the row out from displayOffset. A fling runs in the Scroller, whose position
 * onLayout reads on each pass. setAdapter resets all state, and dataChanged rebuilds the children
 * but keeps the scroll.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out in one row and scrolls sideways. Only the items in sight are
 * children; the ones scrolled out are kept for reuse as convert views.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Adapter position just left of the first child. */
    int leftViewIndex = -1;
    /** Adapter position just right of the last child. */
    private int rightViewIndex = 0;
    /** Scroll position of the last layout. */
    private int currentX;
    /** Scroll position wanted by the next layout. */
    int nextX;
    /**
     * Integer.MAX_VALUE means the end of the list has not been laid out yet, so forward scrolling
     * has no bound until fillRight adds the last item.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left of the first child, relative to this view. */
    private int displayOffset = 0;
    /**
     * When true, the next onLayout drops every child and rebuilds from position 0 while keeping
     * the scroll position.
     */
    boolean dataChanged = false;

    private Scroller scroller;
    private GestureDetector gestureDetector;
    private final Queue<View> recycledViews = new LinkedList<View>();
    private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);

    OnItemClickListener itemClickListener;
    OnItemSelectedListener itemSelectedListener;
    OnItemLongClickListener itemLongClickListener;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
    }

    private synchronized void initState() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    synchronized void reset() {
        initState();
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height the row is as high as its first item.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
                && adapter.getCount() > 0) {
            // Item 0 is built from the adapter only when no child exists yet, reusing a queued
            // view if there is one.
            View first = getChildCount() > 0 ? getChildAt(0) : adapter.getView(0, recycledViews.poll(), this);
            measureChild(first);
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            // The view built just for measuring goes to the reuse queue, so the first layout can
            // get it back as a convert view.
            if (getChildCount() == 0)
                recycledViews.offer(first);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    private void measureChild(View child) {
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Items may be as wide as they like. Their height is capped at this view's height once
        // that is known and is otherwise left unbounded.
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private void addChild(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        measureChild(child);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // The items are built again from the start, but the scroll position is kept.
            int oldX = currentX;
            // oldX must be read before initState zeroes currentX. With currentX at 0 and nextX at
            // oldX, dx becomes -oldX and the row is refilled from item 0 up to the old position.
            initState();
            removeAllViewsInLayout();
            nextX = oldX;
            dataChanged = false;
        }
        // During a fling, the scroller's current position replaces nextX; computeScrollOffset
        // returns false once the fling has finished.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // dx is positive when moving back toward the start and negative when moving forward. For
        // example, currentX 50 and nextX 80 give -30, which moves every child 30 px left.
        int dx = currentX - nextX;
        // Order matters: hidden children are dropped before filling so their views can be reused
        // at the other end, and children are placed only after the set is final.
        removeHiddenItems(dx);
        fillItems(dx);
        positionItems(dx);
        currentX = nextX;

        // While the fling is unfinished, a HorizontalListViewLayoutRunnable is posted to run on
        // the UI thread after this pass.
        if (!scroller.isFinished()) {
            post(new HorizontalListViewLayoutRunnable(this));
        }
    }

    private void fillItems(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillLeft(edge, dx);
    }

    private void fillRight(int rightEdge, int dx) {
        // Items are added while the right edge, shifted by dx, is still short of the width. For
        // example, width 300 with 100 px items and dx 0 adds three.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Worked example for the last item: currentX 0, width 300 and five 100 px items give
            // rightEdge 500 and maxX 200, and content narrower than the view gives 0.
            if (rightViewIndex == adapter.getCount() - 1) {
                // The last item is in: the scroll may go no further than its right edge.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeHiddenItems(int dx) {
        View child = getChildAt(0);
        // A left child whose right edge would be at or before 0 after dx is dropped, and its width
        // moves displayOffset right to the next child.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        // dx is applied here once for the whole row, and children are laid out edge to edge at
        // their measured sizes from the top.
        displayOffset += dx;
        int left = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first. The gesture detector always gets it too, and the view
        // reports the event handled if either did.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    boolean handleDown(MotionEvent e) {
        // A touch stops a running fling.
        scroller.forceFinished(true);
        // Returning true claims the down, so the following events of the gesture keep arriving
        // here.
        return true;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Velocity is negated because a leftward swipe must increase the scroll position, and
            // the fling is bounded to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean isEventInView(MotionEvent e, View child) {
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + child.getWidth(),
                location[1] + child.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
