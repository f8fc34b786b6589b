/*
 * Runs when a bid close is confirmed. It sets the adapter's closing flag, which stops confirmClose
 * from opening more dialogs. It then sends the close request with the session token and the bid's
 * id, and CloseBegBuyCallback handles the reply.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter;

import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.UserSession;

class CloseBegBuyTask implements Runnable {
	final MyBegBuyAdapter adapter;
	private final MyBegBuy buy;

	CloseBegBuyTask(MyBegBuyAdapter adapter, MyBegBuy buy) {
		this.adapter = adapter;
		this.buy = buy;
	}

	@Override
	public void run() {
		adapter.closing = true;
		String token = UserSession.getToken();
		ServerApi.closeMyBegBuy(token, buy.getRequpid(), new CloseBegBuyCallback(this, buy));
	}
}
