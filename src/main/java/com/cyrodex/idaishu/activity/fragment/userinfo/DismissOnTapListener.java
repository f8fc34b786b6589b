/*
 * Closes the dialog it was given when the photo view reports a tap on the photo; the tap position
 * and view are ignored.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.app.AlertDialog;
import android.view.View;

class DismissOnTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

	final UserInfoFragment fragment;
	private final AlertDialog dialog;

	DismissOnTapListener(UserInfoFragment fragment, AlertDialog d) {
		this.fragment = fragment;
		dialog = d;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		dialog.dismiss();
	}

}
