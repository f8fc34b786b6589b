/*
 * Opens ExeProInfoActivity for a tapped purchase-record row, passing the activity's bundle and
 * that row's account from accountAdapter under the extras "bundle" and "ProductUser", the same
 * keys PlanItemClickListener uses.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

	final ExecutPlanActivity activity;

	AccountItemClickListener(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ExeProInfoActivity.class);
		intent.putExtra("bundle", activity.bundle);
		intent.putExtra("ProductUser", activity.accountAdapter.getAccount(position));
		activity.startActivity(intent);

	}

}
