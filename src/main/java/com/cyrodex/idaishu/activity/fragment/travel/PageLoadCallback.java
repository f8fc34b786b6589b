/*
 * Handles one search-page reply. A list result is merged into the goods adapter and the content is
 * shown, and paging is then either re-armed or stopped. Any other result shows the empty state.
 * Page and keyword are fixed when the request is made, so the callback knows whether to replace or
 * append.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class PageLoadCallback implements ResultCallback {

    final InTravelSearchFragment fragment;

    PageLoadCallback(InTravelSearchFragment fragment, int page, String keyword) {
        this.fragment = fragment;
        this.page = page;
        this.keyword = keyword;
    }

    private final int page;
    private final String keyword;

    @Override
    public void onResult(Object object) {
        // Cleared first, whatever type of result arrives.
        fragment.loading = false;
        if (object instanceof List) {
            List items = (List) object;
            // Page 0 is a fresh search, so earlier results are cleared before adding.
            if (page == 0) {
                fragment.goodsAdapter.getGoods().clear();
            }
            fragment.goodsAdapter.getGoods().addAll(items);
            fragment.goodsAdapter.notifyDataSetChanged();
            if (!fragment.isContentShown()) {
                fragment.showContent();
            }
            if (page == 0) {
                fragment.resultList.scrollTo(0, 0);
            }
            // A page shorter than 20 items is taken as the last, so the scroll listener is
            // removed. A full page re-arms loading through fillResultList.
            if (items.size() < 20) {
                fragment.resultList.setOnScrollListener(null);
            } else {
                fragment.fillResultList(keyword);
            }
            // Recorded only on a list result, so the next LoadNextPageTask asks for the page after
            // the last one that arrived.
            fragment.page = page;
        } else {
            fragment.showEmpty();
        }
    }
}
