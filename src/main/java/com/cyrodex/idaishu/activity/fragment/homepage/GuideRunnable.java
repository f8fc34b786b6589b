/*
 * Creates a new GuideHelper for the fragment and calls show, which opens the guide only while its
 * shown flag is unset.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

class GuideRunnable implements Runnable {
    final HomePageFinalFragment fragment;

    GuideRunnable(HomePageFinalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new HomePageHelpers.GuideHelper(fragment).show();
    }
}
