/*
 * Drives load-more paging: once scrolling stops with the last row visible, it asks the list
 * fragment for the page after the last one loaded.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy;

import android.widget.AbsListView;

/**
 * 列表滚动监听器
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    final MyBegBuyListCommonFragment fragment;

    ListScrollListener(MyBegBuyListCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE
                && fragment.listView.getLastVisiblePosition() == fragment.listView.getCount() - 1) {
            // The loading flag inside loadPage drops this call while an earlier request is still
            // pending.
            fragment.loadPage(fragment.currentPage + 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
