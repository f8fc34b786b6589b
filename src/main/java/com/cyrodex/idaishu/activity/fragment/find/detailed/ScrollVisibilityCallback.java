/*
 * Swaps the fragment's title between titleContainer and titleTextCopy as the page scrolls, using
 * the blur distance as the threshold. visibleFlag and loadingFlag record which side last animated,
 * so the fade-in runs only when the side changes.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.view.View;

import com.cyrodex.idaishu.client.ResultCallback;

class ScrollVisibilityCallback implements ResultCallback {
	
	final GoodDetailedFragment fragment;
	private final CommonFunctionGoodDetailed detailed;
	
	ScrollVisibilityCallback(GoodDetailedFragment fragment,
			CommonFunctionGoodDetailed detailed) {
		this.fragment = fragment;
		this.detailed = detailed;
	}

	@Override
	public void onResult(Object res) {
		int dis = (Integer)res;
		// For example, with a blur distance of 300, a distance of 300 or more shows the copy,
		// while 299 or less shows the container.
		if (dis >= detailed.getBlurDistance()) {

			fragment.titleContainer.setVisibility(View.GONE);
			
			if (fragment.visibleFlag) {
				fragment.titleContainer.clearAnimation();
				// loadingFlag takes visibleFlag's value, true here, so the next scroll below the
				// threshold can animate the container back in.
				fragment.loadingFlag = fragment.visibleFlag;
				fragment.visibleFlag = false;
				
				fragment.titleTextCopy.startAnimation(fragment.fadeInAnimation);
			}
			
			fragment.titleTextCopy.setVisibility(View.VISIBLE);

		} else {

			fragment.titleTextCopy.setVisibility(View.GONE);
			
			if (fragment.loadingFlag) {
				fragment.titleTextCopy.clearAnimation();
				fragment.visibleFlag = fragment.loadingFlag;
				fragment.loadingFlag = false;
			
				fragment.titleContainer.startAnimation(fragment.fadeInAnimation);
			}
			
			fragment.titleContainer.setVisibility(View.VISIBLE);

		}
	}

}
