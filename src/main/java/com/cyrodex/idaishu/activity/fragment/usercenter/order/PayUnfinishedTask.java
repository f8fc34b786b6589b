/*
 * Runnable that shows a long toast saying the payment was not finished, then hides the loading
 * dialog.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

/**支付未完成*/
class PayUnfinishedTask implements Runnable {
	final OrderListHelper outer;

	PayUnfinishedTask(OrderListHelper outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		ToastUtils.showLongToast("支付未完成");
		DialogUtils.hideLoading();
	}
}
