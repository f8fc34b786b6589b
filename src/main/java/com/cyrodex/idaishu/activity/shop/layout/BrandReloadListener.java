/*
 * Click handler on the error view that retries loadShops with the layout's current country,
 * keyword and distance.
 */
package com.cyrodex.idaishu.activity.shop.layout;

import android.view.View;

class BrandReloadListener implements View.OnClickListener {
    final RecommShopBrandLayout layout;

    BrandReloadListener(RecommShopBrandLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.loadShops();
    }
}
