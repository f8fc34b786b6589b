/*
 * Click handler that deletes the image on the current preview page. It removes that entry from the
 * fragment's selected list and refreshes the fragment's adapter. If the list is now empty it
 * closes the preview dialog. Otherwise it refreshes the preview adapter, jumps to the first page
 * and resets the page label.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

	class DeleteClickListener implements View.OnClickListener {

		final GalleryFragment pvItem;
		private final ViewPager pager;
		private final AlertDialog dialog;
		private final GalleryFragment.PreviewPagerAdapter adapter;
		private final TextView pageLabel;

		DeleteClickListener(GalleryFragment pvItem, ViewPager pager, AlertDialog dialog, GalleryFragment.PreviewPagerAdapter adapter,
				TextView pageLabel) {
			this.pvItem = pvItem;
			this.pager = pager;
			this.dialog = dialog;
			this.adapter = adapter;
			this.pageLabel = pageLabel;
		}

		public void onClick(View v) {
			// The ViewPager's current index is used directly as the list index, so page and list
			// order must match.
			pvItem.mSelectedImages.remove(pager.getCurrentItem());
			pvItem.adapter.notifyDataSetChanged();

			if (pvItem.mSelectedImages.isEmpty()) {
				dialog.dismiss();
			} else {
				adapter.notifyDataSetChanged();
				// After a removal the pager is always sent to page 0, so the label is set to 1 to
				// match, since pages are shown 1-based.
				pager.setCurrentItem(0);
				pvItem.updateCounter(pageLabel, 1);
			}
		}
	}
