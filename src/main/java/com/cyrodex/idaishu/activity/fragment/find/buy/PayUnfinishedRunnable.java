/*
 * Runs when payment is left unfinished and follows the same sequence as PayPendingRunnable with a
 * different toast. It opens the order manager, shows the toast, closes the detail fragments and
 * the order dialog, and hides the loading dialog.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

import com.cyrodex.idaishu.activity.fragment.usercenter.order.OrderManageFragment;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

/*
 * 支付未完成
 */
class PayUnfinishedRunnable implements Runnable {
	final OrderCommitFragment fragment;

	PayUnfinishedRunnable(OrderCommitFragment orderCommitFragment) {
		this.fragment = orderCommitFragment;
	}

	@Override
	public void run() {
		CommonUtils.showDialogFragment(new OrderManageFragment(), fragment.activity);
		ToastUtils.showLongToast("支付未完成");

		fragment.closeDetailFragments();
		DialogUtils.hideLoading();
	}
}
