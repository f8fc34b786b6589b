/*
 * Handles the submit result. Any result first hides the controller's state views. "success"
 * returns the edited product to the caller and finishes; anything else shows a connection-error
 * toast.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.app.Activity;
import android.content.Intent;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class MidProdouctResultListener implements ResultCallback {
	
	final MidProdouctCommonActivity activity;
	
	MidProdouctResultListener(MidProdouctCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object state) {
		// hideAll runs on both paths, so no loading view stays up after a failure.
		activity.controller.hideAll();
		// Only the exact string "success" counts. A null state throws at toString.
		if (state.toString().equals("success")) {
			Intent intent = new Intent(); // 反馈 data
			// The caller reads the edited product under the "product" key.
			intent.putExtra("product",
					activity.editLayout.getInfoTextInfo());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			ToastUtils
					.showLongToastRes(R.string.toast_conn_error);
		}
	}

}
