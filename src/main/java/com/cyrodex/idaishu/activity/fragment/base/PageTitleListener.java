/*
 * Keeps the page label in step with the ViewPager by turning its 0-based page index into a 1-based
 * number; for example, page index 2 shows 3.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

	class PageTitleListener implements ViewPager.OnPageChangeListener {

		final GalleryFragment pvItem;
		private final TextView label;

		PageTitleListener(GalleryFragment pvItem, TextView label) {
			this.pvItem = pvItem;
			this.label = label;
		}

		public void onPageSelected(int position) {
			pvItem.updateCounter(label, position + 1);
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	}
