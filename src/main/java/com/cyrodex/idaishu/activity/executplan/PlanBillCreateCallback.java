/*
 * Receives the result of a bill-creation request: it hides the loading dialog, then either opens
 * PlanBillActivity with the returned addresses or shows a failure toast.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.content.Intent;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.TaskResult;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.ArrayList;

class PlanBillCreateCallback implements ResultCallback {

	final PlanBillCreateActivity activity;
	/**
	 * Accounts included in the bill; only the first one is read, for its owner name.
	 */
	private final ArrayList accounts;
	
	PlanBillCreateCallback(PlanBillCreateActivity planBillCreateActivity,
			ArrayList list) {
		activity = planBillCreateActivity;
		accounts = list;
	}

	@Override
	public void onResult(Object result) {
		DialogUtils.hideLoading();
		// Any result that is not a TaskResult, null included since instanceof is false for null,
		// falls to the toast branch.
		if (result instanceof TaskResult) {
			TaskResult taskResult = (TaskResult) result;
			// result carries the bill address and result2 the share address; both go to
			// PlanBillActivity under the extra names its intent expects.
			Intent intent = new Intent(activity, PlanBillActivity.class)
					.putExtra("intentURL", taskResult.result)
					.putExtra("intentShareURL", taskResult.result2)
					.putExtra("ownerName", ((Account) accounts.get(0)).getOwnerName());
			
			activity.startActivity(intent);
		} else {
			ToastUtils.showShortToastRes(R.string.toast_create_bill);
		}
	}
	
}
