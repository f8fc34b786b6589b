/*
 * Loads the goods detail URL into the fragment's WebView after showing and starting the progress
 * bar. If the bar is already visible, the run does nothing, so repeated runs do not reload the
 * page.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.view.View;

class LoadWebPageRunnable implements Runnable {
	
	final GoodDetailedFragment fragment;

	LoadWebPageRunnable(GoodDetailedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.progressBar.getVisibility() != View.VISIBLE) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			
			fragment.progressBar.startProgress();
			
			fragment.webView.loadUrl(fragment.goodDetailUrl);
		}
	}
}
