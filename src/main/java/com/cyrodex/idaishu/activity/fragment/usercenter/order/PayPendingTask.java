/*
 * Runnable that shows a long toast saying the payment result is still being confirmed and should
 * be checked later, then hides the loading dialog.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class PayPendingTask implements Runnable {
	final OrderListHelper outer;

	PayPendingTask(OrderListHelper outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		ToastUtils.showLongToast("支付结果确认中,请稍后查看");
		DialogUtils.hideLoading();
	}
}
