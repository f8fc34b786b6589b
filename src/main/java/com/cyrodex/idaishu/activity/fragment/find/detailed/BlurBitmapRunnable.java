/*
 * Background task that blurs the loaded cover bitmap and shows it in the fragment's blur image,
 * reaching the fragment through the owning ImageLoadedListener.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.graphics.Bitmap;

import com.cyrodex.idaishu.utils.CommonUtils;

class BlurBitmapRunnable implements Runnable {
	
	final ImageLoadedListener owner;
	private final Bitmap bitmap;

	BlurBitmapRunnable(ImageLoadedListener owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		CommonUtils.blurAndShow(bitmap, owner.fragment.blurImage, owner.fragment.activity);
	}
}
