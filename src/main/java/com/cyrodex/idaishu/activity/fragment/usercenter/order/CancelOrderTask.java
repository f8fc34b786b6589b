/*
 * Runs once the user confirms cancelling. It shows a loading dialog and sends the cancel request
 * with false as the first flag (ConfirmReceiptTask passes true), and CancelOrderCallback handles
 * the reply.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import android.app.Activity;

import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.UserSession;

class CancelOrderTask implements Runnable {
	final OrderListHelper helper;
	private final int orderId;

	CancelOrderTask(OrderListHelper helper, int orderId) {
		this.helper = helper;
		this.orderId = orderId;
	}

	@Override
	public void run() {
		DialogUtils.showLoading((Activity) helper.context);
		ServerApi.sureOrCancleOrder(false, UserSession.getToken(),
				String.valueOf(orderId), new CancelOrderCallback(this, orderId));
	}
}
