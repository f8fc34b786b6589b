/*
 * Reports the outcome of the upload. A reply whose string form is exactly "success" shows a
 * confirmation toast and rebinds the fragment's dismiss listener; any other reply shows the
 * connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class AddFavoriteResultCallback implements ResultCallback {

	final AddFavoriteCallback owner;

	AddFavoriteResultCallback(AddFavoriteCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object res) {
		if (res.toString().equals("success")) {
			ToastUtils.showLongToast("成功加入到心愿单");
			owner.fragment.bindDismissListener();
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}

}
