/*
 * When the cover image finishes loading, stores it on the fragment and shows it in the main image.
 * It also makes the blur layer fully transparent and starts a BlurBitmapRunnable in the background
 * to fill that layer.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyrodex.idaishu.utils.ThreadUtils;

class ImageLoadedListener extends SimpleImageLoadingListener {
	
	final GoodDetailedFragment fragment;

	ImageLoadedListener(GoodDetailedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView image = fragment.image;
		
		fragment.coverBitmap = loadedImage;
		
		image.setImageBitmap(loadedImage);
		fragment.blurImage.setAlpha(0f);
		
		ThreadUtils.runInBackground(new BlurBitmapRunnable(this, loadedImage));
	}
}
