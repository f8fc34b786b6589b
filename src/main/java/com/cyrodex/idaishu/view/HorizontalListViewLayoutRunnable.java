/*
 * Runnable that requests a layout of the HorizontalListView it was built with, so a layout pass
 * can be posted to run later.
 */
package com.cyrodex.idaishu.view;

class HorizontalListViewLayoutRunnable implements Runnable{
    final HorizontalListView view;
    HorizontalListViewLayoutRunnable(HorizontalListView view){
        this.view = view;
    }
    @Override
    public void run() {
        view.requestLayout();
    }
}
