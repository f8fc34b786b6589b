/*
 * Background task that writes the given object to ObjectFileStore under the given cache name;
 * AdBannerHolder.saveCache runs it through ThreadUtils.runInBackground.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import com.cyrodex.idaishu.utils.ObjectFileStore;

class CacheSaveRunnable implements Runnable {
    final HomePageHelpers.AdBannerHolder banner;
    private final Object data;
    private final String cacheName;

    CacheSaveRunnable(HomePageHelpers.AdBannerHolder banner, Object data, String cacheName) {
        this.banner = banner;
        this.data = data;
        this.cacheName = cacheName;
    }

    @Override
    public void run() {
        ObjectFileStore.saveObject(data, cacheName);
    }
}
