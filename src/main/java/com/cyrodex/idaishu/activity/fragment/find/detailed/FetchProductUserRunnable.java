/*
 * Fetches the server's product record for a web id, but only for a logged-in user; without a login
 * it returns at once. Otherwise it shows the loading dialog and hands the reply to a
 * ProductUserCallback, which may assign a new upid before forwarding it to the supplied callback.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.UserSession;

class FetchProductUserRunnable implements Runnable {
	
	final GoodDetailedFragment fragment;
	private final String webId;
	private final boolean assignUpid;
	private final ResultCallback callback;
	
	FetchProductUserRunnable(GoodDetailedFragment fragment, String webId,
			boolean assignUpid, ResultCallback callback) {
		this.fragment = fragment;
		this.webId = webId;
		this.assignUpid = assignUpid;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!UserSession.checkLogin(fragment.activity, true)) {
			return;
		}

		DialogUtils.showLoading(fragment.activity);
	
		ServerApi.getProductUserByWebId(
				webId, new ProductUserCallback(this, assignUpid, callback));
	}
}
