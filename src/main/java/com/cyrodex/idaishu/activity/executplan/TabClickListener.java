/*
 * Maps tab clicks to pages: the not-bought text or layout selects page 0 and the bought text or
 * layout page 1, updating the filter check and the pager together.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.view.View;

import com.cyrodex.idaishu.R;

class TabClickListener implements View.OnClickListener {

	final ExecutPlanActivity activity;

	TabClickListener(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvNotBuy:
		case R.id.layoutNo:
			activity.updateFilterCheck(0);
			activity.pager.setCurrentItem(0);
			break;

		case R.id.tvHaveBuy:
		case R.id.layoutHave:
			activity.updateFilterCheck(1);
			activity.pager.setCurrentItem(1);
			break;
		}

	}

}
