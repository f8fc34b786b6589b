/*
 * Runs on the UI thread once ImageLoadThread has filled the gallery fragment's image list. It
 * picks the cover, displays the images, binds the size listener and hides the bottom view.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.view.View;

import com.cyrodex.idaishu.R;

	class ImageLoadDoneRunnable implements Runnable {

		final ImageLoadThread loadThread;

		ImageLoadDoneRunnable(ImageLoadThread loadThread) {
			this.loadThread = loadThread;
		}

		public void run() {
			// An empty list gives a null cover; otherwise the first loaded image becomes the
			// cover.
			loadThread.loadThread.allImagesCover = loadThread.loadThread.allImages.isEmpty() ? null
					: loadThread.loadThread.allImages.get(0);
			loadThread.loadThread.showImages(loadThread.loadThread.allImages);
			loadThread.loadThread.bindSizeListener();
			loadThread.loadThread.getView().findViewById(R.id.bottom).setVisibility(View.GONE);
		}
	}
