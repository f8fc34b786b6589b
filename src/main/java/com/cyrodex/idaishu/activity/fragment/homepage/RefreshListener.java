/*
 * Pull-to-refresh handler that reloads the ads and the goods from the server with the caches
 * bypassed.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomePageHelpers.RefreshHelper refreshHelper;

    RefreshListener(HomePageHelpers.RefreshHelper refreshHelper) {
        this.refreshHelper = refreshHelper;
    }

    @Override
    public void onRefresh() {
        refreshHelper.adBanner.loadAds(null, true);
        // Only the goods load gets a StopRefreshRunnable, so the spinner stops when the goods
        // reply arrives, whatever the ad request does.
        refreshHelper.infoSection.loadGoods(new StopRefreshRunnable(this), true);
    }
}
