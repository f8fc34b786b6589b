/*
 * Runnable that keeps a GalleryFragment.LArrayList reference and performs no work when run.
 */
package com.cyrodex.idaishu.activity.fragment.base;

	class IdleRunnable implements Runnable {

		final GalleryFragment.LArrayList pvItem;

		IdleRunnable(GalleryFragment.LArrayList pvItem) {
			this.pvItem = pvItem;
		}

		public void run() {
		}
	}
