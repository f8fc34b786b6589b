/*
 * Receives the addresses returned by an image upload and passes them to
 * LocalDataUploader.saveImageList under the product key given at construction. Other results are
 * ignored and nobody is notified.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class ImageUploadCallback implements ResultCallback {
	private final Context context;

	private final String imagePath;

	ImageUploadCallback(Context context, String imagePath) {
		this.context = context;
		this.imagePath = imagePath;
	}

	@Override
	public void onResult(Object resultObj) {
		if (resultObj instanceof List<?>) {
			LocalDataUploader.saveImageList(context, imagePath, resultObj);
		}
	}
}
