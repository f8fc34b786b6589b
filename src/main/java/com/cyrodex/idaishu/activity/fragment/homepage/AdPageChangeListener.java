/*
 * Keeps the banner's indicator dots in step with the pager by marking the dot at each newly
 * selected position.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import com.cyrodex.idaishu.interfac.SimpleOnPageChangeListener;

class AdPageChangeListener extends SimpleOnPageChangeListener {
    final HomePageHelpers.AdBannerHolder banner;

    AdPageChangeListener(HomePageHelpers.AdBannerHolder banner) {
        this.banner = banner;
    }

    @Override
    public void onPageSelected(int position) {
        banner.pointsView.setCurrectPoint(position);
    }

}
