/*
 * Keeps the bottom strip indicator and the tab title colours in step with the selected pager page,
 * whether it was reached by a swipe or a tab tap.
 */
package com.cyrodex.idaishu.activity.fragment.bill;

import com.cyrodex.idaishu.interfac.SimpleOnPageChangeListener;

class BillPageListener extends SimpleOnPageChangeListener {
	final MyBillFragment fragment;
	BillPageListener(MyBillFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onPageSelected(int pos) {
		
		fragment.adRectView.setBottomPosition(pos);

		fragment.highlightTab(pos);
	}
}
