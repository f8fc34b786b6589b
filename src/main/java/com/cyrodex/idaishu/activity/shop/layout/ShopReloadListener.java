/*
 * Click handler on the error view that retries loadShops with the current country and distance.
 */
package com.cyrodex.idaishu.activity.shop.layout;

import android.view.View;

class ShopReloadListener implements View.OnClickListener {
    final RecommShopLayout layout;

    ShopReloadListener(RecommShopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.loadShops();
    }
}
