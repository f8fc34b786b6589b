/*
 * Stops the pull-to-refresh spinner held by the listener's RefreshHelper; it runs as the goods
 * callback's onDone.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

class StopRefreshRunnable implements Runnable {
    final RefreshListener refreshListener;

    StopRefreshRunnable(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.refreshHelper.refreshLayout.setRefreshing(false);

    }
}
