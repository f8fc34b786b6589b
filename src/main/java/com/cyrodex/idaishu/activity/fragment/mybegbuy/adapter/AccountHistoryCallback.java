/*
 * Handles the server's reply to a purchase-history request. An AccountHistory result is given to a
 * new MessageSecondAccountFragment, which is shown as a dialog over the adapter's context. Any
 * other result shows a long failure toast.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter;

import android.support.v4.app.FragmentActivity;

import com.cyrodex.idaishu.activity.fragment.message.MessageSecondAccountFragment;
import com.cyrodex.idaishu.bean.AccountHistory;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class AccountHistoryCallback implements ResultCallback {
	final MyBegBuyAdapter adapter;

	AccountHistoryCallback(MyBegBuyAdapter myBegBuyAdapter) {
		this.adapter = myBegBuyAdapter;
	}

	@Override
	public void onResult(Object result) {
		if (result instanceof AccountHistory) {
			MessageSecondAccountFragment fragment = new MessageSecondAccountFragment();
			fragment.setAccountHistory((AccountHistory) result);
			// The cast needs the adapter's context to be a FragmentActivity; any other context
			// throws ClassCastException here.
			CommonUtils.showDialogFragment(fragment, ((FragmentActivity) adapter.context));
		} else {
			ToastUtils.showLongToast("获取账单信息失败,请稍后重试");
		}
	}
}
