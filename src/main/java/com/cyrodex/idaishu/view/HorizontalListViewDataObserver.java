/*
 * Forwards adapter notifications to a HorizontalListView. A change sets dataChanged under the
 * view's lock and asks for a redraw and a layout. Invalidation resets the view first.
 */
package com.cyrodex.idaishu.view;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver{
    final HorizontalListView view;
    HorizontalListViewDataObserver(HorizontalListView view){
        super();
        this.view = view;
    }
    @Override
    public void onChanged() {
        synchronized(view){
            view.dataChanged = true;
        }
        view.invalidate();
        view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        view.reset();
        view.invalidate();
        view.requestLayout();
    }
}
