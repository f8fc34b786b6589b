/*
 * Stops the star fragment's progress bar when the reported progress is exactly 100, ignoring every
 * other value.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import com.cyrodex.idaishu.client.ResultCallback;

class StarProgressCallback implements ResultCallback {

	final GoodDetailedStarFragment fragment;

	StarProgressCallback(GoodDetailedStarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object res) {
		if ((Integer) res == 100) {
			fragment.progressBar.stopProgress();
		}
	}
}
