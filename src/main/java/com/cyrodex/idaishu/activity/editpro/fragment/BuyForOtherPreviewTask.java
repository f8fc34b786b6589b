/*
 * Picks the share picture for a buy-for-other post and posts BuyForOtherShareTask with it and the
 * title to the UI thread. The picture is the first chosen image, else a placeholder drawable, else
 * the launcher icon.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import android.app.Activity;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.image.ImageDisplay;

class BuyForOtherPreviewTask implements Runnable {
	final BuyForOtherLayout layout;
	private final String title;

	BuyForOtherPreviewTask(BuyForOtherLayout layout, String title) {
		this.layout = layout;
		this.title = title;
	}

	@Override
	public void run() {
		// 默认的分享图片
		String imagePath = null;
		// commonActivity may be null, so the image list is read only when it is set.
		if (layout.commonActivity != null
				&& layout.commonActivity.getImagePaths().size() > 0) {
			imagePath = (String) layout.commonActivity.getImagePaths().get(0);
		}
		if (imagePath != null && !imagePath.startsWith("http")) {
			imagePath = "file://" + imagePath;
		}
		Bitmap bmp = null;
		if (imagePath == null) {
			bmp = ImageDisplay.loadDrawableBitmap(R.drawable.help_buy_null_icon);
		} else {
			bmp = ImageLoader.getInstance().loadImageSync(imagePath);
		}
		// Covers a failed synchronous load and a placeholder drawable that came back null. The UI
		// post then goes through getContext() cast to Activity, since commonActivity may be null.
		if (bmp == null) {
			bmp = ImageDisplay.loadDrawableBitmap(R.drawable.ic_launcher);
		}
		((Activity) layout.getContext()).runOnUiThread(new BuyForOtherShareTask(
				this, bmp, title));
	}
}
