package com.cyrodex.idaishu.activity.fragment.find.detailed;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.utils.ToastUtils;

/**
 * Second step of FetchProductUserRunnable. A ProductUser reply is forwarded to the caller's
 * callback, first receiving a freshly generated upid when assignUpid is set. Any other reply shows
 * the connection-error toast, and the callback is not called.
 */
class ProductUserCallback implements ResultCallback {
	

	final FetchProductUserRunnable fetchTask;
	private final boolean assignUpid;
	private final ResultCallback callback;

	ProductUserCallback(FetchProductUserRunnable fetchTask, 
			boolean assignUpid, ResultCallback callback) {
		this.fetchTask = fetchTask;
		this.assignUpid = assignUpid;
		this.callback = callback;
	}

	@Override
	public void onResult(Object res) {
		// A null reply fails this instanceof test and takes the error branch.
		if (res instanceof ProductUser) {
			ProductUser user = (ProductUser) res;
			if (assignUpid) {
				user.setUpid(
						UniqueIds.generateUniqueId());
			}

			callback.onResult(user);
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
