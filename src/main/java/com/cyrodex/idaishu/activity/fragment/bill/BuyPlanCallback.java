/*
 * Handles the buy-plan list reply for SubBuyPlanFragment: a list is filtered and sorted by
 * PlanListAdapter and shown under a blank header, and anything else shows the empty state.
 */
package com.cyrodex.idaishu.activity.fragment.bill;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.bill.adapter.PlanListAdapter;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class BuyPlanCallback implements ResultCallback {
	final SubBuyPlanFragment fragment;
	private final View view;

	BuyPlanCallback(SubBuyPlanFragment fragment, View root) {
		this.fragment = fragment;
		this.view = root;
	}

	@Override
	public void onResult(Object obj) {
		if (obj instanceof List<?>) {
			ListView lv = (ListView) view.findViewById(R.id.listview);
			PlanListAdapter pla = new PlanListAdapter((List<Plan>) obj,fragment.activity, fragment);
			View padding = new View(fragment.activity);
			padding.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 27));
			lv.addHeaderView(padding);
			lv.setAdapter(pla);
			// When the adapter finds no current plans, it has already switched the fragment to its
			// empty state, so content is shown only when rows remain.
			if(!pla.getNoPlans())fragment.showContent();
		} else {
			fragment.showEmpty();
		}
	}
}
