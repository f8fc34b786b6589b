/*
 * When the bill data call returns, hides the loading dialog and starts PlanBillActivity's share
 * step; the returned data is not used.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.DialogUtils;

class BillDataCallback implements ResultCallback {

	final PlanBillActivity activity;

	BillDataCallback(PlanBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		DialogUtils.hideLoading();
		activity.shareBill();
	}
}
