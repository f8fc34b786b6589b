/*
 * Applies a successful receipt confirmation to the order manager's pages: the order's status
 * becomes 3 (finished) on the all page, it leaves the shipped page, and it is put first on the
 * received page. Other replies show the connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Order;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.List;

class ConfirmReceiptCallback implements ResultCallback {
	final ConfirmReceiptTask task;
	private final int orderId;
	private final Order order;

	ConfirmReceiptCallback(ConfirmReceiptTask task, int orderId, Order order) {
		this.task = task;
		this.orderId = orderId;
		this.order = order;
	}

	@Override
	public void onResult(Object result) {
		String res = result.toString();
		if (res.equals("success")) {
			OrderManageFragment f = task.helper.findManageFragment();
			if (f != null) {
				OrderManageSubListCommonFragment[] frags = f.getSubFragments();
				List<Order> all = frags[0].getAdapter().getData();
				task.helper.updateOrderStatus(all, orderId, 3);
				frags[0].updateList(all);

				List<Order> shippeds = frags[3].getAdapter().getData();
				task.helper.removeOrder(shippeds, orderId);
				frags[3].updateList(shippeds);

				List<Order> receiveds = frags[4].getAdapter().getData();
				// The clicked Order object itself is reused, so its status is set before it is
				// inserted. Index 0 puts it at the top of the received list.
				order.setOstatus(3);
				receiveds.add(0, order);
				frags[4].updateList(receiveds);
			}
			ToastUtils.showLongToast("确认收货成功");
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
