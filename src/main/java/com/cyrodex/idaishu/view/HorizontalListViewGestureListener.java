/*
 * Turns gestures detected on a HorizontalListView into view state and item callbacks. Down and
 * fling go straight to handleDown and handleFling. Scroll distance builds up in nextX under the
 * view's lock, and the requested layout pass is where that offset takes effect. Taps and long
 * presses find the first child under the touch and report its adapter position, leftViewIndex + 1
 * + child index.
 */
package com.cyrodex.idaishu.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final HorizontalListView view;
    HorizontalListViewGestureListener(HorizontalListView view){
        super();
        this.view = view;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        return view.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return view.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized(view){
            // distanceX is positive when the finger moves left, so nextX grows and the list moves
            // toward later items. The fractional part of each event is dropped by the int cast.
            view.nextX += (int)distanceX;
        }
        view.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (view.isEventInView(e, child)) {
                if (view.itemClickListener != null) {
                    // With leftViewIndex 4, the third child (i = 2) reports position 7 and the
                    // adapter id at 7.
                    view.itemClickListener.onItemClick(view, child, view.leftViewIndex + 1 + i, view.adapter.getItemId(view.leftViewIndex + 1 + i));
                }
                if (view.itemSelectedListener != null) {
                    view.itemSelectedListener.onItemSelected(view, child, view.leftViewIndex + 1 + i,
                            view.adapter.getItemId(view.leftViewIndex + 1 + i));
                }
                break;
            }
        }

        // A tap that lands on no child is still consumed.
        return true;
    }
    @Override
    public void onLongPress(MotionEvent e)
    {
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            if (view.isEventInView(e, child)) {
                if (view.itemLongClickListener != null) {
                    view.itemLongClickListener.onItemLongClick(view, child, view.leftViewIndex + 1 + i,
                            view.adapter.getItemId(i + (view.leftViewIndex + 1)));
                }
                break;
            }
        }
    }
}
