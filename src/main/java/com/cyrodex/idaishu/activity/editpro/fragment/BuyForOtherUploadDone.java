/*
 * Runs on the UI thread after BuyForOtherUploadTask. It passes the compressed files, path, product
 * and extra value to the layout's uploadImagesAndBuy.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.bean.ProductUser;

import java.util.ArrayList;

class BuyForOtherUploadDone implements Runnable {
	final BuyForOtherUploadTask task;
	/**
	 * Raw ArrayList of the File objects produced by compression.
	 */
	private final ArrayList files;
	private final String path;
	private final ProductUser user;
	private final String extra;

	BuyForOtherUploadDone(BuyForOtherUploadTask task, ArrayList files,
			String path, ProductUser user, String extra) {
		this.task = task;
		this.files = files;
		this.path = path;
		this.user = user;
		this.extra = extra;
	}

	@Override
	public void run() {
		task.layout.uploadImagesAndBuy(files, path, user, extra);
	}
}
