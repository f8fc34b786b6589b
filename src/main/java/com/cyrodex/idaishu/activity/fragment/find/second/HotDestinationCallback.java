/*
 * Handles one page response for HotDestinationFragment. Page 0 replaces the grid's data and
 * scrolls to the top, later pages append, and a non-list result shows the empty state. It also
 * decides whether scrolling may load more and records the last page that succeeded.
 */
package com.cyrodex.idaishu.activity.fragment.find.second;

import com.cyrodex.idaishu.bean.HotDestination;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class HotDestinationCallback implements ResultCallback {
    final HotDestinationFragment fragment;
    private final int page;

    HotDestinationCallback(HotDestinationFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof List) {
            // The in-flight flag is cleared in both branches so loadPage accepts the next request.
            fragment.loading = false;
            @SuppressWarnings("unchecked")
            List<HotDestination> hots = (List<HotDestination>) result;
            if (page == 0) {
                fragment.adapter.getDestinations().clear();
            }
            fragment.adapter.getDestinations().addAll(hots);
            fragment.adapter.notifyDataSetChanged();
            if (!fragment.isContentShown()) {
                fragment.showContent();
            }
            if (page == 0) {
                fragment.gridView.scrollTo(0, 0);
            }
            // A short page means there is nothing more to load
            if (hots.size() < 20) {
                // E.g. page 3 returning 7 items removes the scroll listener, while 20 items
                // re-attaches it so the next scroll asks for page 4.
                fragment.gridView.setOnScrollListener(null);
            } else {
                fragment.addLoadMoreListener();
            }
            // Updated only on success, so after an error the refresh task asks for the same next
            // page again.
            fragment.page = page;
        } else {
            fragment.loading = false;
            fragment.showEmpty();
        }
    }
}
