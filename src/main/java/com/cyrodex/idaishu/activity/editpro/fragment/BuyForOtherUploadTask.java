/*
 * Compresses the chosen images with ImageCompressor.saveImages. It then posts
 * BuyForOtherUploadDone through runOnUiThread, so the buy-for-other upload starts on the UI
 * thread.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.image.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class BuyForOtherUploadTask implements Runnable {
	final BuyForOtherLayout layout;
	private final List files;
	private final String path;
	private final ProductUser user;
	private final String extra;

	BuyForOtherUploadTask(BuyForOtherLayout layout, List files, String path,
			ProductUser user, String extra) {
		this.layout = layout;
		this.files = files;
		this.path = path;
		this.user = user;
		this.extra = extra;
	}

	@Override
	public void run() {
		// Compression runs on the caller's thread. commonActivity must be set, because it carries
		// the UI post.
		final ArrayList<File> images = ImageCompressor
				.saveImages(layout.getContext(), files);
		layout.commonActivity.runOnUiThread(new BuyForOtherUploadDone(this,
				images, path, user, extra));
	}
}
