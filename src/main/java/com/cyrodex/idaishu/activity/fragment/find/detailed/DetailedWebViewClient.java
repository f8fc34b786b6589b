/*
 * WebView client that turns on automatic image loading once a page finishes. It acts on the
 * WebView given at construction, not the view passed to the callbacks.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailedWebViewClient extends WebViewClient {

    private final WebView webView;

    DetailedWebViewClient(WebView webView) {
        this.webView = webView;
    }

    /**
     * Left empty, so loading a resource triggers no extra handling here.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }
}
