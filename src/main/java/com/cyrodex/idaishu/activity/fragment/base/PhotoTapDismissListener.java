/*
 * Listener for PhotoViewAttacher taps: a tap on a photo dismisses the preview dialog held by the
 * pager adapter.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.view.View;

	class PhotoTapDismissListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

		final GalleryFragment.PreviewPagerAdapter pvItem;

		PhotoTapDismissListener(GalleryFragment.PreviewPagerAdapter pvItem) {
			this.pvItem = pvItem;
		}

		@Override
		public void onPhotoTap(View view, float x, float y) {
			pvItem.dialog.dismiss();
		}
	}
