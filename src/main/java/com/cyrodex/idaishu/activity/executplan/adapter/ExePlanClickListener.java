/*
 * Click handler fixed to one position that asks the owning ExePlanAdapter to edit that entry
 * through onEdit.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.view.View;

class ExePlanClickListener implements View.OnClickListener {
	final ExePlanAdapter adapter;
	private final int position;

	ExePlanClickListener(ExePlanAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onEdit(position);
	}
}
