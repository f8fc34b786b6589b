/*
 * Click handler fixed to one position that asks the owning ExePlanAdapter to delete that entry
 * through onDelete.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.view.View;

class ExePlanActionListener implements View.OnClickListener {
	final ExePlanAdapter adapter;
	private final int position;

	ExePlanActionListener(ExePlanAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onDelete(position);
	}
}
