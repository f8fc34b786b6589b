/*
 * Keeps the order manager's indicator bar and tab colours on the page the ViewPager shows,
 * updating both each time a page is selected.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import com.cyrodex.idaishu.interfac.SimpleOnPageChangeListener;

class OrderPageChangeListener extends SimpleOnPageChangeListener {
	final OrderManageFragment manageFragment;

	OrderPageChangeListener(OrderManageFragment manageFragment) {
		this.manageFragment = manageFragment;
	}

	@Override
	public void onPageSelected(int position) {
		manageFragment.bottomBar.setBottomPosition(position);
		manageFragment.highlightTab(position);
	}
}
