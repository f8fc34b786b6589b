/*
 * Handles the server reply to an order cancellation. Only the exact text "success" counts: the
 * order then leaves the all-orders page and the unpaid page of the open order manager, and a
 * success toast is shown. Any other reply shows the connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Order;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.List;

class CancelOrderCallback implements ResultCallback {
	final CancelOrderTask task;
	private final int orderId;

	CancelOrderCallback(CancelOrderTask task, int orderId) {
		this.task = task;
		this.orderId = orderId;
	}

	@Override
	public void onResult(Object result) {
		String res = result.toString();
		if (res.equals("success")) {
			OrderManageFragment f = task.helper.findManageFragment();
			if (f != null) {
				// Indices 0 and 1 are the all and unpaid pages, in the order OrderManageFragment
				// builds them.
				OrderManageSubListCommonFragment[] frags = f.getSubFragments();
				List<Order> orders = frags[0].getAdapter().getData();
				task.helper.removeOrder(orders, orderId);
				frags[0].updateList(orders);
				List<Order> unpaids = frags[1].getAdapter().getData();
				task.helper.removeOrder(unpaids, orderId);
				frags[1].updateList(unpaids);
			}
			ToastUtils.showLongToast("关闭成功");
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
