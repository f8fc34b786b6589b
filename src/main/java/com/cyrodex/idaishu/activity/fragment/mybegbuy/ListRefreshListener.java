/*
 * Turns a pull-to-refresh gesture into a reload of page 0, which ListDataCallback treats as
 * replacing every row in the list.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 列表刷新监听器
 */
class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyBegBuyListCommonFragment fragment;

    ListRefreshListener(MyBegBuyListCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPage(0);
    }

}
