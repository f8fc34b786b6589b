/*
 * Handles the home page ad reply: a List is shown in the banner and cached under "homepage_adv",
 * and then the optional onDone runs.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import com.cyrodex.idaishu.bean.Advertising;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class AdBannerCallback implements ResultCallback {
    private final Runnable onDone; final
    HomePageHelpers.AdBannerHolder banner;

    AdBannerCallback(HomePageHelpers.AdBannerHolder banner, Runnable onDone) {
        this.banner = banner;
        this.onDone = onDone;
    }

    @Override
    public void onResult(Object result) {
        // A result that is not a List is neither shown nor cached, but onDone still runs.
        if (result instanceof List) {
            banner.showAds((List<Advertising>) result);
            banner.saveCache(result, "homepage_adv");
        }
        if (onDone != null)
            onDone.run();
    }

}
