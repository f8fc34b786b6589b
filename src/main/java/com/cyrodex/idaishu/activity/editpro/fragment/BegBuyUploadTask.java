/*
 * Compresses the chosen images with ImageCompressor.saveImages. It then posts BegBuyUploadDone
 * through runOnUiThread, so the upload starts on the UI thread.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.image.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class BegBuyUploadTask implements Runnable {
	final BegBuyLayout layout;
	/**
	 * Raw list of source images, handed to ImageCompressor unchanged.
	 */
	private final List files;
	private final String path;
	private final ProductUser user;
	private final String extra;

	BegBuyUploadTask(BegBuyLayout layout, List files, String path,
			ProductUser user, String extra) {
		this.layout = layout;
		this.files = files;
		this.path = path;
		this.user = user;
		this.extra = extra;
	}

	@Override
	public void run() {
		// Compression runs on whatever thread runs this task; only the follow-up moves to the UI
		// thread.
		final ArrayList<File> images = ImageCompressor
				.saveImages(layout.getContext(), files);
		layout.commonActivity.runOnUiThread(new BegBuyUploadDone(this, images,
				path, user, extra));
	}
}
