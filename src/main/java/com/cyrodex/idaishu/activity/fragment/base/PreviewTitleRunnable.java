/*
 * Sets the preview button text to the number of selected images; for example, three selected gives
 * 预览(3).
 */
package com.cyrodex.idaishu.activity.fragment.base;

	class PreviewTitleRunnable implements Runnable {

		final GalleryFragment pvItem;

		PreviewTitleRunnable(GalleryFragment pvItem) {
			this.pvItem = pvItem;
		}

		public void run() {
			pvItem.mPreviewButton.setText("预览(" + pvItem.mSelectedImages.size() + ")");
		}
	}
