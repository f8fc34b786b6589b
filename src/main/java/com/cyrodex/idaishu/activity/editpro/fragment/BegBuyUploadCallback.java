/*
 * Receives the result of uploading compressed images. A list of stored file names is saved on the
 * product and the beg-buy request is sent. Any other result shows a connection toast.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.List;

class BegBuyUploadCallback implements ResultCallback {
	final BegBuyLayout layout;
	private final ProductUser user;
	private final String path;

	BegBuyUploadCallback(BegBuyLayout layout, ProductUser user, String path) {
		this.layout = layout;
		this.user = user;
		this.path = path;
	}

	@Override
	public void onResult(Object result) {
		if (result instanceof List<?>) {
			List<String> fileNames = (List<String>) result;
			StringBuffer sb = new StringBuffer();
			// Joins names with ";" and no trailing separator: ["a.jpg", "b.jpg"] gives
			// "a.jpg;b.jpg", a single name gives itself, and an empty list gives "".
			for (int i = 0; i < fileNames.size(); i++) {
				sb.append(i < fileNames.size() - 1 ? fileNames.get(i) + ";"
						: fileNames.get(i));
			}
			user.setUppic(sb.toString());
			// The loading dialog appears before sendFindFriendBuy starts the request.
			DialogUtils.showLoading(layout.commonActivity);
			layout.sendFindFriendBuy(path, user);
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
