/*
 * Handles the server reply to a one-plan delete started by PlanListAdapter.onClick. On "success"
 * it removes the row from the adapter's list, refreshes the list and clears the plan's local copy;
 * "failed" and "error" show toasts.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.adapter;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.plan.PlanCleaner;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.ArrayList;

class DeleteResultCallback implements ResultCallback{
		private final ArrayList ids;
		final PlanListAdapter adapter;
		private final int position;
		
		DeleteResultCallback(PlanListAdapter adapter,int position,ArrayList ids){
			this.adapter=adapter;
			this.position=position;
			this.ids=ids;
		}

		@Override
		public void onResult(Object data) {
			// Replies other than "success", "failed" and "error" show nothing and leave the list
			// unchanged.
			if (data.toString().equals("success")) {
				adapter.plans.remove(position);
				adapter.notifyDataSetChanged();
				// PlanListAdapter.onClick builds ids with the single plan id, so element 0 is the
				// deleted plan.
				PlanCleaner.deletePlan(adapter.context, (String) ids.get(0));
				ToastUtils.showLongToast("删除成功");
			} else if(data.toString().equals("failed")) {
				ToastUtils.showLongToast("数据错误,请稍后重试");
			} else if(data.toString().equals("error")) {
				ToastUtils.showLongToastRes(R.string.toast_conn_error);
			}
		}
	}
