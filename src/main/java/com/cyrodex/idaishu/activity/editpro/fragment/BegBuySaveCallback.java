/*
 * Handles the server reply to saving a beg-buy product. The literal reply "error" shows a
 * connection toast, and any other reply is used as the saved product's id.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.BegBuyActivity;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.List;

class BegBuySaveCallback implements ResultCallback {
	final BegBuyLayout layout;
	private final ProductUser user;

	BegBuySaveCallback(BegBuyLayout layout, ProductUser user) {
		this.layout = layout;
		this.user = user;
	}

	@Override
	public void onResult(Object result) {
		if (result.toString().equals("error")) {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		} else {
			// Stores the upid and reply under the beg-buy key, so ShareDataStore.load(true) can
			// return them later.
			ShareDataStore.save(user.getUpid(), result.toString(), true);
			List<String> paths = layout.commonActivity.getImagePaths();
			// The preview gets the first picked image path, or null when no image was picked.
			layout.showPreview(result.toString(), layout.selectedIndex,
					paths.isEmpty() ? null : paths.get(0));
			// Only products with isimport 0 go to the wish list, and only when the host is a
			// BegBuyActivity.
			if (user.getIsimport() == 0
					&& layout.commonActivity instanceof BegBuyActivity)
				((BegBuyActivity) layout.commonActivity).addWish(user);
		}
	}
}
