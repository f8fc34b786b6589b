/*
 * Runs when payment is still pending. It opens the order manager, shows a toast, closes the detail
 * fragments and the order dialog, and then hides the loading dialog that startPayment showed.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

import com.cyrodex.idaishu.activity.fragment.usercenter.order.OrderManageFragment;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

/*
 * 支付确认中
 */
class PayPendingRunnable implements Runnable {
	final OrderCommitFragment fragment;

	PayPendingRunnable(OrderCommitFragment orderCommitFragment) {
		this.fragment = orderCommitFragment;
	}

	@Override
	public void run() {
		CommonUtils.showDialogFragment(new OrderManageFragment(), fragment.activity);
		ToastUtils.showLongToast("支付结果确认中,请稍后查看");

		fragment.closeDetailFragments();
		DialogUtils.hideLoading();
	}
}
