/*
 * Receives the server's reply to a bid-close request. It first clears the adapter's closing flag.
 * On "success" it removes the bid from the cached MyBegBuyFragment, if one exists. On "error" it
 * shows the connection-error toast. Any other reply tells the user the bid was already claimed.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.MyBegBuyFragment;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class CloseBegBuyCallback implements ResultCallback {
	final CloseBegBuyTask task;
	private final MyBegBuy buy;

	CloseBegBuyCallback(CloseBegBuyTask task, MyBegBuy buy) {
		this.task = task;
		this.buy = buy;
	}

	@Override
	public void onResult(Object result) {
		// The flag is reset before the reply is checked, so a later close can be confirmed
		// whatever the outcome.
		task.adapter.closing = false;
		if (result.toString().equals("success")) {
			MyBegBuyFragment fragment = (MyBegBuyFragment) CommonUtils.getCachedFragment(MyBegBuyFragment.class.getSimpleName());
			if (fragment != null)
				fragment.removeBegBuy(buy);
		} else if (result.toString().equals("error")) {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		} else {
			ToastUtils.showLongToast("求购已被认领,请刷新重试 ");
		}
	}
}
