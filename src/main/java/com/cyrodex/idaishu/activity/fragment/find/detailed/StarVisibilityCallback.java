/*
 * Swaps the star fragment's collect and share icons on scroll. At or beyond the threshold given at
 * construction, only the share icon is visible; below it, only the collect icon is visible.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.view.View;

import com.cyrodex.idaishu.client.ResultCallback;

class StarVisibilityCallback implements ResultCallback {
	
	final GoodDetailedStarFragment fragment;
	private final int threshold;

	StarVisibilityCallback(GoodDetailedStarFragment fragment, int threshold) {
		this.fragment = fragment;
		this.threshold = threshold;
	}

	@Override
	public void onResult(Object res) {
		int dis = (Integer)res;
		// For example, with a threshold of 200, a distance of 200 shows the share icon and 199
		// shows the collect icon.
		if (dis >= threshold) {

			fragment.collectIcon.setVisibility(View.GONE);
			fragment.shareIcon.setVisibility(View.VISIBLE);
		} else {
			fragment.collectIcon.setVisibility(View.VISIBLE);
			fragment.shareIcon.setVisibility(View.GONE);
		}
	}

}
