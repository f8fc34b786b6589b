/*
 * Runs on the UI thread after BegBuyUploadTask. It passes the compressed image files, path,
 * product and extra value to the layout's uploadImagesAndSend.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.bean.ProductUser;

import java.util.ArrayList;

class BegBuyUploadDone implements Runnable {
	/**
	 * Raw ArrayList holding the File objects returned by ImageCompressor.saveImages.
	 */
	private final ArrayList files;
	private final String path;
	private final ProductUser user;
	private final String extra;
	final BegBuyUploadTask parent;

	BegBuyUploadDone(BegBuyUploadTask parent, ArrayList files, String path,
			ProductUser user, String extra) {
		this.parent = parent;
		this.files = files;
		this.path = path;
		this.user = user;
		this.extra = extra;
	}

	@Override
	public void run() {
		parent.layout.uploadImagesAndSend(files, path, user, extra);
	}
}
