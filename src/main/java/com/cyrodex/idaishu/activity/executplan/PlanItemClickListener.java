/*
 * Opens ExeProInfoActivity for a tapped plan product, passing the activity's bundle and the
 * entry's product user under "bundle" and "ProductUser", the same keys AccountItemClickListener
 * uses for purchase records.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PlanItemClickListener implements AdapterView.OnItemClickListener {

	final ExecutPlanActivity activity;

	PlanItemClickListener(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ExeProInfoActivity.class);
		intent.putExtra("bundle", activity.bundle);
		intent.putExtra("ProductUser", activity.planAdapter.getEntry(position).getProductUser());
		activity.startActivity(intent);
	}

}
