/*
 * Sorts the full order list from the server into the manager's five pages. Page 0 gets the whole
 * list, and pages 1 to 4 get the orders whose status is unpaid, paid, shipped or finished. Any
 * reply that is not a List marks every page empty.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import com.cyrodex.idaishu.bean.Order;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class OrderListCallback implements ResultCallback {
	final OrderManageFragment manageFragment;

	OrderListCallback(OrderManageFragment manageFragment) {
		this.manageFragment = manageFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result) {
		if (result instanceof List<?>) {
			List<Order> orders = (List<Order>) result;
			List<Order> unpaid = new ArrayList<Order>(0);
			List<Order> paid = new ArrayList<Order>(0);
			List<Order> shipped = new ArrayList<Order>(0);
			List<Order> received = new ArrayList<Order>(0);
			// An order with any other status, such as 5, appears only on page 0. For example,
			// statuses [0,2,0,5] give 2 unpaid and 1 shipped, while paid and received stay empty.
			for (Order o : orders) {
				if (o.getOstatus() == OrderManageFragment.STATE_UNPAID) {
					unpaid.add(o);
				} else if (o.getOstatus() == OrderManageFragment.STATE_PAID) {
					paid.add(o);
				} else if (o.getOstatus() == OrderManageFragment.STATE_SHIPPED) {
					shipped.add(o);
				} else if (o.getOstatus() == OrderManageFragment.STATE_FINISHED) {
					received.add(o);
				}
			}

			manageFragment.subFragments[0].updateList(orders);
			manageFragment.subFragments[1].updateList(unpaid);
			manageFragment.subFragments[2].updateList(paid);
			manageFragment.subFragments[3].updateList(shipped);
			manageFragment.subFragments[4].updateList(received);
		} else {
			OrderManageSubListCommonFragment[] fragments = manageFragment.subFragments;
			for (OrderManageSubListCommonFragment f : fragments) {
				f.markEmpty();
			}
		}
	}
}
