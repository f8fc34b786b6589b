/*
 * Handles a pro-store delete reply: the loading view is hidden, the captured row is removed only
 * when rspCode is 0, and any non-empty server message is toasted whatever the code. A reply that
 * is not a TaskResult shows the delete-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.TaskResult;
import com.cyrodex.idaishu.utils.ToastUtils;

class ProStoreDeleteCallback implements ResultCallback {
	
	final MyProStoreFragment owner;
	private final int position;
	ProStoreDeleteCallback(MyProStoreFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onResult(Object res) {
		owner.loadingView2.hideAll();
		if (res instanceof TaskResult) {
			TaskResult taskResult = (TaskResult) res;
			if (taskResult.rspCode == 0)
				owner.adapter.removeItem(position);
			if (taskResult.rspDesc != null && !taskResult.rspDesc.equals(""))
				ToastUtils.showLongToast(taskResult.rspDesc);
		} else
			ToastUtils.showLongToastRes(R.string.toast_del_err);
	}
}
