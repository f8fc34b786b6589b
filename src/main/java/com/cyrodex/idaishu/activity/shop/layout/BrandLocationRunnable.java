/*
 * Delayed task, posted by showLocation, that sets the layout's country from a located position;
 * this starts a fresh shop load.
 */
package com.cyrodex.idaishu.activity.shop.layout;

import com.cyrodex.idaishu.gps.MLocation;

class BrandLocationRunnable implements Runnable {

    final RecommShopBrandLayout layout;
    private final MLocation location;

    BrandLocationRunnable(RecommShopBrandLayout layout, MLocation location) {
        this.layout = layout;
        this.location = location;
    }

    @Override
    public void run() {
        layout.setCountry(location.getCountry());
    }
}
