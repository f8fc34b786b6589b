/*
 * Handles a buy-for-other submit reply. Any reply but "error" finishes the buy with a null
 * product; unlike the save callback, nothing is stored or drafted.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class BuyForOtherSubmitCallback implements ResultCallback {
	final BuyForOtherLayout layout;

	BuyForOtherSubmitCallback(BuyForOtherLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onResult(Object result) {
		String response = result.toString();
		if (!response.equals("error")) {
			layout.finishBuy(null, response);
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
