/*
 * Image-loader listener that puts the finished bitmap into the tile image view given at
 * construction, not into the view the loader reports.
 */
package com.cyrodex.idaishu.activity.fragment.find;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BackgroundImageListener extends SimpleImageLoadingListener {
	private final ImageView imageView;
	final FindHomePageFragment fragment;

	BackgroundImageListener(FindHomePageFragment fragment, ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Only completion is handled, so on any other loader event the tile keeps its current
		// picture.
		imageView.setImageBitmap(loadedImage);
	}
}
