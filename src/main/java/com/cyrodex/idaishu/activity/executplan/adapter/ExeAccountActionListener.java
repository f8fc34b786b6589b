/*
 * Click handler fixed to one position that asks the owning ExeAccountAdapter to delete that entry
 * through onDelete.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.view.View;

class ExeAccountActionListener implements View.OnClickListener {
	final ExeAccountAdapter adapter;
	private final int position;

	ExeAccountActionListener(ExeAccountAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onDelete(position);
	}
}
