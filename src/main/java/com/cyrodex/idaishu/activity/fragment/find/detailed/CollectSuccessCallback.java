/*
 * Handles a collect request. An int array result carries the new collection id in its first slot,
 * and the fragment stores it along with state 1, the saved icon, a toast and a rebound dismiss
 * listener. Any other result shows the connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class CollectSuccessCallback implements ResultCallback  {

	final GoodDetailedFragment fragment;
	
	CollectSuccessCallback(GoodDetailedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object res) {
		if (res instanceof int[]) {
			int[] ints = (int[]) res;
			fragment.collectionState = 1;
			fragment.collectionId = ints[0];

			fragment.collectButton.setImageResource(R.drawable.ico_saved);
			ToastUtils.showLongToast("收藏成功");

			fragment.bindDismissListener();
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}

}
