/*
 * Set as the order manager's dismiss listener. When it runs, it asks the cached
 * UserCenterFragment, if one exists, to run loadFourNumbers.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.utils.CommonUtils;

class OrderDismissTask implements Runnable {
	final OrderManageFragment manageFragment;

	OrderDismissTask(OrderManageFragment manageFragment) {
		this.manageFragment = manageFragment;
	}

	@Override
	public void run() {
		UserCenterFragment f = (UserCenterFragment) CommonUtils
				.getCachedFragment(UserCenterFragment.class.getSimpleName());
		if (f != null) {
			f.loadFourNumbers();
		}
	}
}
