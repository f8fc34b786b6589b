/*
 * Delayed task, posted by showLocation, that sets the layout's country from the located position,
 * starting a fresh load.
 */
package com.cyrodex.idaishu.activity.shop.layout;

import com.cyrodex.idaishu.gps.MLocation;

class ShopLocationRunnable implements Runnable {

    final RecommShopLayout layout;
    private final MLocation location;

    ShopLocationRunnable(RecommShopLayout layout, MLocation location) {
        this.layout = layout;
        this.location = location;
    }

    @Override
    public void run() {
        layout.setCountry(location.getCountry());
    }
}
