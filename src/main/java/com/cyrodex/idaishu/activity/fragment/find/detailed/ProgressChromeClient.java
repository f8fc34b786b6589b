/*
 * WebChromeClient that forwards each page load progress value, from 0 to 100, to the callback
 * given to initWebViewSimple; with a null callback, progress is ignored.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyrodex.idaishu.client.ResultCallback;

class ProgressChromeClient extends WebChromeClient {

    private final ResultCallback callback;

    ProgressChromeClient(ResultCallback progessClieckCallback) {
        callback = progessClieckCallback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (callback != null)
            callback.onResult(newProgress);
    }

}
