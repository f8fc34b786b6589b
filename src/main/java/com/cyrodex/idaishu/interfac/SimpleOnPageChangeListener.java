package com.cyrodex.idaishu.interfac;

import android.support.v4.view.ViewPager;

/**
 * Simple implementation of the {@link ViewPager.OnPageChangeListener} interface with stub
 * implementations of each method. Extend this if you do not intend to override
 * every method of {@link ViewPager.OnPageChangeListener}.
 */
public class SimpleOnPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Each callback is empty, so a subclass overrides only the calls it needs.
     */
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }
}
