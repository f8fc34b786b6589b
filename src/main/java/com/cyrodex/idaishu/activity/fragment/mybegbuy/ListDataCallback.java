/*
 * Merges one page of the user's beg-buy list into the list fragment's adapter. Page 0 replaces the
 * rows and later pages append to them. A full page of 20 keeps load-more paging armed for the next
 * page.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy;

import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

/**
 * 我的求购列表数据回调
 */
class ListDataCallback implements ResultCallback {

    final MyBegBuyListCommonFragment fragment;

    private final int page;

    ListDataCallback(MyBegBuyListCommonFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResult(Object result) {
        // Cleared before any branch, so even a failed reply lets the next refresh or scroll
        // request go out.
        fragment.loading = false;
        if (result instanceof List) {
            if (page == 0) {
                fragment.adapter.getBuys().clear();
            }
            List<MyBegBuy> buys = (List<MyBegBuy>) result;
            fragment.adapter.getBuys().addAll(buys);
            fragment.adapter.notifyDataSetChanged();
            fragment.currentPage = page;
            if (!fragment.isContentShown()) {
                fragment.showContent();
            }
            fragment.refreshLayout.setRefreshing(false);
            // Fewer than 20 rows means the last page was reached, so load-more is turned off; for
            // example, 7 rows on page 2 end paging.
            if (buys.size() >= 20) {
                fragment.addLoadMoreListener();
            } else {
                fragment.listView.setOnScrollListener(null);
            }
        } else if (page == 0) {
            fragment.showEmpty();
        }
    }

}
