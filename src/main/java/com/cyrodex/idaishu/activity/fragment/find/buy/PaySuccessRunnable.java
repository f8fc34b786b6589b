/*
 * Runs on successful payment. It shows PaySuccessFragment, closes the detail fragments and the
 * order dialog, and hides the loading dialog shown by startPayment.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;

/*
 * 订单成功
 */
class PaySuccessRunnable implements Runnable {
	final OrderCommitFragment fragment;

	PaySuccessRunnable(OrderCommitFragment orderCommitFragment) {
		this.fragment = orderCommitFragment;
	}

	@Override
	public void run() {
		CommonUtils.showDialogFragment(new PaySuccessFragment(), fragment.activity);
		fragment.closeDetailFragments();
		DialogUtils.hideLoading();
	}
}
