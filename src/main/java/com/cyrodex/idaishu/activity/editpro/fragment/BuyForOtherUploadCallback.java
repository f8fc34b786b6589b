package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.List;

/**
 * A list result holds the uploaded file names, which are stored on the product before the
 * buy-for-other request is sent. Anything else is a failed upload and says so.
 */
class BuyForOtherUploadCallback implements ResultCallback {
	final BuyForOtherLayout layout;
	private final ProductUser user;
	private final String path;

	BuyForOtherUploadCallback(BuyForOtherLayout layout, ProductUser user,
			String path) {
		this.layout = layout;
		this.user = user;
		this.path = path;
	}

	@Override
	public void onResult(Object result) {
		if (result instanceof java.util.List<?>) {
			List<String> fileNames = (List<String>) result;
			StringBuffer sb = new StringBuffer();
			// Joins the names with ';' and adds no trailing separator, so ["a","b"] becomes "a;b"
			// and an empty list becomes "".
			for (int i = 0; i < fileNames.size(); i++) {
				sb.append(i < fileNames.size() - 1 ? fileNames.get(i) + ";"
						: fileNames.get(i));
			}
			user.setUppic(sb.toString());
			DialogUtils.showLoading(layout.commonActivity);
			layout.buyForOtherWithUser(path, user);
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
