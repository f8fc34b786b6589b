/*
 * Handles item taps for the list in ExeProInfoActivity, keeping a reference to that activity;
 * onItemClick has an empty body, so a tap on any row triggers no action.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.view.View;
import android.widget.AdapterView;

class ExeProInfoItemClickListener implements AdapterView.OnItemClickListener {

	final ExeProInfoActivity activity;

	ExeProInfoItemClickListener(ExeProInfoActivity eXEProInfoActivity) {
		activity = eXEProInfoActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
