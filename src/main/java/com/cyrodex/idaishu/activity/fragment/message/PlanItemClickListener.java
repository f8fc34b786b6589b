/*
 * Records which row was tapped in the plan list by passing its position to the SelectPlanAdapter.
 * AddToPlanClickListener later reads that choice through getSelectedPlan.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.view.View;
import android.widget.AdapterView;

import com.cyrodex.idaishu.activity.fragment.message.adapter.SelectPlanAdapter;

class PlanItemClickListener implements AdapterView.OnItemClickListener {

	private final SelectPlanAdapter adapter;
	final MessageSecondCommonFragment fragment;
	
	PlanItemClickListener(MessageSecondCommonFragment fragment, SelectPlanAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// The row position is stored and the row id is ignored.
			adapter.setSelectedPosition(position);
	}

}
