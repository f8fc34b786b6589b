/*
 * After a successful payment, moves the paid order between the three sub-lists of the order
 * management fragment found through the helper, then shows a success toast and hides the loading
 * dialog.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import com.cyrodex.idaishu.bean.Order;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.List;

class PayRefreshTask implements Runnable {


	private final Order order;
	final OrderListHelper outer;

	PayRefreshTask(OrderListHelper outer, Order order) {
		this.outer = outer;
		this.order = order;
	}

	@Override
	public void run() {
		// When no management fragment is found, the lists are left alone, but the toast and the
		// dialog dismissal below still run.
		OrderManageFragment frg = outer.findManageFragment();
		if (frg != null) {
			OrderManageSubListCommonFragment[] frgs = frg.getSubFragments();
			@SuppressWarnings("unchecked")
			List<Order> oldItems = frgs[0].getAdapter().getData();
			// The first list keeps the order and is updated by id with status 1. The second list
			// drops it. The third gets this same Order object, set to status 1, inserted at the
			// top.
			outer.updateOrderStatus(oldItems, order.getOid(), 1);
			frgs[0].updateList(oldItems);
			
			List<Order> payItems = frgs[1].getAdapter().getData();
			outer.removeOrder(payItems, order.getOid());
			frgs[1].updateList(payItems);
			
			List<Order> historyItems = frgs[2].getAdapter().getData();
			order.setOstatus(1);
			historyItems.add(0, order);
			frgs[2].updateList(historyItems);
		}
		
		ToastUtils.showLongToast("支付成功!");
		DialogUtils.hideLoading();
	}

}
