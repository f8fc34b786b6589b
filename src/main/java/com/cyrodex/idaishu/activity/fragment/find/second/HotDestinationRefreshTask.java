/*
 * Run by the scroll helper to request the page after the last successful one, without showing the
 * loading screen.
 */
package com.cyrodex.idaishu.activity.fragment.find.second;

class HotDestinationRefreshTask implements Runnable {
    final HotDestinationFragment fragment;

    HotDestinationRefreshTask(HotDestinationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadPage(fragment.page + 1, false);
    }
}
