/*
 * Timer task that, on each tick, posts an AdAdvanceRunnable to the fragment's activity UI thread
 * so the pager changes there and not on the timer thread.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import java.util.TimerTask;

class AdAutoScrollTask extends TimerTask {
    final HomePageHelpers.AdBannerHolder banner;

    AdAutoScrollTask(HomePageHelpers.AdBannerHolder banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.fragment.getActivity().runOnUiThread(new AdAdvanceRunnable(this));
    }

}
