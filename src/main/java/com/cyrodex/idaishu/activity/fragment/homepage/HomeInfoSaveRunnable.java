/*
 * Background task that writes the goods list to ObjectFileStore under "homepage_info", the same
 * name readCachedGoods loads from.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import com.cyrodex.idaishu.utils.ObjectFileStore;

import java.util.List;

class HomeInfoSaveRunnable implements Runnable {
    final HomePageHelpers.HomeInfoSection infoSection;
    private final List data;

    HomeInfoSaveRunnable(HomePageHelpers.HomeInfoSection infoSection, List data) {
        this.infoSection = infoSection;
        this.data = data;
    }

    @Override
    public void run() {
        ObjectFileStore.saveObject(data, "homepage_info");
    }
}
