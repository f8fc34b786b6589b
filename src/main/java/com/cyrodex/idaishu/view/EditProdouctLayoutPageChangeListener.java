/*
 * Keeps the page counter text and the image pager's index in step with the selected ViewPager
 * page. The scroll callbacks are left empty.
 */
package com.cyrodex.idaishu.view;

import android.support.v4.view.ViewPager;

class EditProdouctLayoutPageChangeListener implements ViewPager.OnPageChangeListener {

	final EditProdouctLayout layout;
	
	EditProdouctLayoutPageChangeListener(EditProdouctLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Shows a 1-based position followed by the total. For example, page index 0 of 5 images
		// gives "1", then numberSuffix, then "5".
		layout.numberText.setText(new StringBuilder().append(position + 1)
				.append(layout.numberSuffix).append(layout.imgPaths.size()).toString());
		layout.imagePager.setIndex(position);
	}
	
}
