/*
 * Background thread that loads all images for the gallery fragment, then hands display work to the
 * UI thread.
 */
package com.cyrodex.idaishu.activity.fragment.base;

	class ImageLoadThread extends Thread {

		final GalleryFragment loadThread;

		ImageLoadThread(GalleryFragment loadThread) {
			this.loadThread = loadThread;
		}

		public void run() {
			loadThread.allImages = loadThread.loadAllImages(loadThread.mActivity);
			// The list is stored before the runnable is posted, so ImageLoadDoneRunnable always
			// sees the loaded list.
			loadThread.mActivity.runOnUiThread(new ImageLoadDoneRunnable(this));
		}
	}
