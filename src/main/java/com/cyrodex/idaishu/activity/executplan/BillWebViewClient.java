/*
 * Keeps link navigation inside the bill WebView by loading each clicked URL in the same view and
 * reporting it handled.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BillWebViewClient extends WebViewClient {

	final PlanBillActivity activity;

	BillWebViewClient(PlanBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
