/*
 * Pull-to-refresh action for the star detail page: it reloads the WebView's current URL and
 * restarts the progress bar. It acts only while the bar is not visible, so a release during a load
 * starts no second reload.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.view.View;

class StarPageReloader implements Runnable {
    final GoodDetailedStarFragment fragment;

    StarPageReloader(GoodDetailedStarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.progressBar.getVisibility() != View.VISIBLE) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.startProgress();
            fragment.webView.loadUrl(fragment.webView.getUrl());
        }
    }
}
