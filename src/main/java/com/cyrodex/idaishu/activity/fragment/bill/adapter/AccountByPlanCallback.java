/*
 * Handles the bill lookup for an ended plan, started from PlanListAdapter. A string reply shows a
 * toast, and any other reply is cast to AccountHistory and opened as a dialog.
 */
package com.cyrodex.idaishu.activity.fragment.bill.adapter;

import android.support.v4.app.FragmentActivity;

import com.cyrodex.idaishu.activity.fragment.message.MessageSecondAccountFragment;
import com.cyrodex.idaishu.bean.AccountHistory;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class AccountByPlanCallback implements ResultCallback {
	final PlanListAdapter planAdapter;
	
	AccountByPlanCallback(PlanListAdapter planListAdapter) {
		this.planAdapter = planListAdapter;
	}
	
	@Override
	public void onResult(Object result) {
		if(result instanceof String){
			// The exact reply "failed" gets one message, and every other string gets the other.
			if(result.toString().equals("failed")){
				ToastUtils.showLongToast("没有账单");
			} else {
				ToastUtils.showLongToast("获取账单失败");
			}
		} else {
			MessageSecondAccountFragment account = new MessageSecondAccountFragment();
			account.setAccountHistory((AccountHistory)result);
			// The adapter's context must be a FragmentActivity for this cast to succeed.
			CommonUtils.showDialogFragment(account, (FragmentActivity)planAdapter.context);
		}
	}
	
}
