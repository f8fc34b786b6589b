/*
 * Drives PlanBillActivity's loading controls from WebView progress: the bar shows and tracks
 * progress while loading, the progress button appears once progress passes 80, and at 100 the bar
 * hides while the button stays shown.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BillWebChromeClient extends WebChromeClient {

	final PlanBillActivity activity;

	BillWebChromeClient(PlanBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
			activity.progressButton.setVisibility(View.VISIBLE);
		} else {
			if (activity.progressBar.getVisibility() != View.VISIBLE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			// For example, progress 85 shows the button early while the bar keeps updating; at
			// exactly 80 it stays hidden.
			if (newProgress > 80) {
				if (activity.progressButton.getVisibility() != View.VISIBLE) {
					activity.progressButton.setVisibility(View.VISIBLE);
				}
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

}
