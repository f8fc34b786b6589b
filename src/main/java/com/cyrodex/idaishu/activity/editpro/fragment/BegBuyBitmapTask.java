/*
 * Loads the share picture for a beg-buy post. It then hands the picture and its two text values to
 * BegBuyShareTask on the UI thread through the activity's runOnUiThread.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

class BegBuyBitmapTask implements Runnable {
	final BegBuyLayout layout;
	private final String imagePath;
	private final String title;
	private final String content;

	BegBuyBitmapTask(BegBuyLayout layout, String imagePath, String title,
			String content) {
		this.layout = layout;
		this.imagePath = imagePath;
		this.title = title;
		this.content = content;
	}

	@Override
	public void run() {
		String imageUrl = imagePath;
		if (imagePath != null && !imagePath.startsWith("http")) {
			imageUrl = "file://" + imagePath;
		}
		// A null path gives a null bitmap, which the share task replaces with the launcher icon.
		final Bitmap bitmap = imageUrl == null ? null : ImageLoader.getInstance().loadImageSync(imageUrl);
		// title and content fill the share task's productId and ownerId parameters, in that order.
		layout.commonActivity.runOnUiThread(new BegBuyShareTask(this, bitmap, title, content));
	}
}
