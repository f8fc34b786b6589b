/*
 * Runs once the user confirms receipt. It shows a loading dialog, then sends the request with the
 * flag true and the order id as text. It also passes the Order itself so the callback can move it
 * into the received list.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import android.app.Activity;

import com.cyrodex.idaishu.bean.Order;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.UserSession;

class ConfirmReceiptTask implements Runnable {
	final OrderListHelper helper;
	private final int orderId;
	private final Order order;

	ConfirmReceiptTask(OrderListHelper helper, int orderId, Order order) {
		this.helper = helper;
		this.orderId = orderId;
		this.order = order;
	}

	@Override
	public void run() {
		DialogUtils.showLoading((Activity) helper.context);
		ServerApi.sureOrCancleOrder(true, UserSession.getToken(),
				String.valueOf(orderId), new ConfirmReceiptCallback(this,
						orderId, order));
	}
}
