/*
 * Handles each shop page returned for RecommShopBrandLayout.loadShops. It stops the pull-up
 * spinner, appends the page, clearing first if the layout flagged a reset, and then switches the
 * status view between the list and the error state.
 */
package com.cyrodex.idaishu.activity.shop.layout;

import com.cyrodex.idaishu.client.ResultCallback;

import java.util.ArrayList;

class BrandLoadCallback implements ResultCallback {
    final RecommShopBrandLayout layout;

    BrandLoadCallback(RecommShopBrandLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(Object result) {
        layout.refreshLayout.setLoading(false);
        if (result instanceof ArrayList) {
            // The list is cleared only now, so old rows stay visible until the new page arrives.
            if (layout.resetList) {
                layout.shopAdapter.clear();
            }
            layout.shopAdapter.addShops((ArrayList) result);
            // An empty page after earlier rows marks the end. For example, with 20 rows shown, the
            // request at offset 20 returns 0, so paging stops by detaching the load listener,
            // which loadShops reattaches.
            if (layout.shopAdapter.getCount() > 0 && ((ArrayList) result).size() == 0) {
                layout.refreshLayout.showFillDataHint();
                layout.refreshLayout.setOnLoadListener(null);
            }
        }
        // Cleared even when the result is not a list.
        layout.resetList = false;
        if (layout.shopAdapter.getCount() > 0) {
            layout.stateView.hideAll();
        } else {
            // Shown whenever no rows are listed, including after a failed first load; clicking it
            // retries through BrandReloadListener.
            layout.stateView.showError();
        }
    }
}
