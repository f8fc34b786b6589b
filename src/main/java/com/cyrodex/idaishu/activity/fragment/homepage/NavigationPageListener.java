/*
 * Updates the navigation pager's dots on each page change, and sets the title text and pulse
 * animation by whether the last page is showing.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import com.cyrodex.idaishu.interfac.SimpleOnPageChangeListener;

class NavigationPageListener extends SimpleOnPageChangeListener {
    final NavigationFragment navigation;

    NavigationPageListener(NavigationFragment navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onPageSelected(int position) {
        navigation.points.setCurrectPoint(position);
        // Only the last page starts pulseAnimator and shows the first text; any other page cancels
        // it and shows the second.
        if (position == navigation.pages.length - 1) {
            navigation.titleView.setText("体验");
            navigation.pulseAnimator.start();
        } else {
            navigation.pulseAnimator.cancel();
            navigation.titleView.setText("跳过");
        }
    }
}
