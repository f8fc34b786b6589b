/*
 * Keeps the indicator dots in step with the ad pager: each page selection, by swipe or by the
 * rotation timer, highlights the matching dot.
 */
package com.cyrodex.idaishu.activity.fragment.find;

import com.cyrodex.idaishu.interfac.SimpleOnPageChangeListener;

/* **************************页码改变事件*******************************/
class PageChangeHandler extends SimpleOnPageChangeListener {
	final FindHomePageFragment fragment;

	PageChangeHandler(FindHomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.pointsView.setCurrectPoint(position);
	}
}
