/*
 * Handles the buy-for-other save reply. Any reply but "error" is stored as the product id under
 * the buy-for-other key. The draft is then saved and the buy finished with the product and reply.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class BuyForOtherSaveCallback implements ResultCallback {
	final BuyForOtherLayout layout;
	private final ProductUser user;

	BuyForOtherSaveCallback(BuyForOtherLayout layout, ProductUser user) {
		this.layout = layout;
		this.user = user;
	}

	@Override
	public void onResult(Object result) {
		String response = result.toString();
		if (!response.equals("error")) {
			ShareDataStore.save(user.getUpid(), response, false);
			// saveDraft runs before finishBuy, so the draft is written before the flow ends.
			layout.saveDraft();
			layout.finishBuy(user, response);
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
