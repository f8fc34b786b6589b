/*
 * Handles the server reply to removing a collection. A "success" string resets the fragment's
 * state to 0 and its id to -1, restores the unsaved icon, shows a toast and rebinds the dismiss
 * listener; any other reply shows the connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class CancelCollectCallback implements ResultCallback {
	
	final GoodDetailedFragment fragment;

	CancelCollectCallback(GoodDetailedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object res) {
		if (res.toString().equals("success")) {
			fragment.collectionState = 0;
			fragment.collectButton.setImageResource(R.drawable.icon_save);
			ToastUtils.showLongToast("取消收藏成功");
			
			fragment.collectionId = -1;
			fragment.bindDismissListener();
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
	
}
