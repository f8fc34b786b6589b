/*
 * Handles clicks in the plan-selection dialog. A click on the create-plan view opens
 * CreatePlanActivity and closes the dialog. Any other click sends the request ids of the given
 * buys to the server for the plan chosen in the SelectPlanAdapter. The server's answer goes to an
 * AddToPlanResultCallback, which gets this listener, the products, buys, plan, caller callback and
 * dialog so it can finish the job.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.cyrodex.idaishu.activity.fragment.message.adapter.SelectPlanAdapter;
import com.cyrodex.idaishu.activity.plan.CreatePlanActivity;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

class AddToPlanClickListener implements View.OnClickListener {
	
	final MessageSecondCommonFragment fragment;

	private final View addPlanView;
	private final AlertDialog dialog;
	private final SelectPlanAdapter adapter;
	private final List<MyBegBuy> buys;
	private final List<ProductUser> products;
	private final ResultCallback callback;
	
	AddToPlanClickListener(MessageSecondCommonFragment fragment, View addPlanView, AlertDialog dialog, 
			SelectPlanAdapter adapter, List<MyBegBuy> buys, List<ProductUser> products, ResultCallback callback) {
		this.fragment = fragment;
		this.addPlanView = addPlanView;
		this.dialog = dialog;
		this.adapter = adapter;
		this.buys = buys;
		this.products = products;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// This is a reference comparison: only the exact addPlanView instance takes the
		// create-plan branch, and every other clicked view takes the add branch.
		if (v == addPlanView) {
			// 直接创建一个计划
			Intent intent = new Intent(fragment.activity, CreatePlanActivity.class);
			fragment.startActivity(intent);
			dialog.dismiss();
		} else {
			// A null plan means nothing is selected in the adapter, so no request is sent and a
			// toast asks the user to create a shopping plan first.
			Plan plan = adapter.getSelectedPlan();
			if (plan != null) {
				// One requpid is taken per buy, in list order, so the ids line up with the
				// products list that the result callback walks by index.
				ArrayList<String> requpids = new ArrayList<String>(buys.size());
				for (MyBegBuy item : buys) {
					requpids.add(item.getRequpid());
				}
				DialogUtils.showLoading(fragment.activity);
				ServerApi.createNotify_AddProductUserToPlan(UserSession.getToken(),
						plan.getPlanid(), requpids, new AddToPlanResultCallback(this, products, buys, 
								plan, callback, dialog));
			} else {
				ToastUtils.showLongToast("请先创建购物计划");					
			}

		}			
	}

}
