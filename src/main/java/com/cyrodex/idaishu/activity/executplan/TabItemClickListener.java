/*
 * Each option sets paired modes, negative for plan products and positive for accounts, so option 1
 * gives -2 and 2; the label then updates and both lists reload before the dialog closes.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择排序方式后更新两个列表的排序并重新加载
 */
class TabItemClickListener implements AdapterView.OnItemClickListener {

	final ExecutPlanActivity activity;

	TabItemClickListener(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside 0 to 2 keep the current modes but still relabel and reload.
		switch (position) {
		case 0:
			activity.planAdapter.setSortMode(-1);
			activity.accountAdapter.setSortMode(1);
			break;
		case 1:
			activity.planAdapter.setSortMode(-2);
			activity.accountAdapter.setSortMode(2);
			break;
		case 2:
			activity.planAdapter.setSortMode(-3);
			activity.accountAdapter.setSortMode(3);
			break;
		}
		activity.sortView.setText(activity.sortDialog.getItemText(position));
		activity.loadPlanProducts();
		activity.loadAccounts();
		activity.sortDialog.dismiss();
	}

}
