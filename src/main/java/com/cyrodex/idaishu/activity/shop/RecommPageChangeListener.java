/*
 * On each page selection, moves the ad view's bottom position to the new page and highlights the
 * matching tab, so both follow the pager.
 */
package com.cyrodex.idaishu.activity.shop;

import com.cyrodex.idaishu.interfac.SimpleOnPageChangeListener;

class RecommPageChangeListener extends SimpleOnPageChangeListener {
	final RecommShopFragment fragment;

	RecommPageChangeListener(RecommShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.adView.setBottomPosition(position);
		fragment.highlightTab(position);

	}
}
