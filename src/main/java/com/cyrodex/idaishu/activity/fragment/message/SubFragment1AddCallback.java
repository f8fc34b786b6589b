/*
 * Runs after buys from the first message sub-view are added to a plan. It clears the checked rows
 * and redraws the list. When nothing is left to add, it ends selection mode, shows the done status
 * and unhooks the action button.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import com.cyrodex.idaishu.activity.fragment.message.adapter.ProductUserAdapter;
import com.cyrodex.idaishu.client.ResultCallback;

class SubFragment1AddCallback implements ResultCallback {

	final SubFragment1AddClickListener parent;
	private final ProductUserAdapter adapter;
	
	SubFragment1AddCallback(SubFragment1AddClickListener parent, ProductUserAdapter adapter) {
		this.parent = parent;
		this.adapter = adapter;
	}

	@Override
	public void onResult(Object result) {
		adapter.getSelectedIds().clear();
		adapter.notifyDataSetChanged();
		// Selection ends when every buy is completed or fewer than two buys exist. For example,
		// with one buy left, selection mode ends even if that buy is not marked completed.
		if (MessageSubFragment1.allCompleted(parent.parent.fragment.begBuys) || parent.parent.fragment.begBuys.size() < 2) {
			adapter.setSelectionMode(false);
			parent.parent.fragment.showStatus(true, false, false);
			parent.parent.fragment.actionButton.setOnClickListener(null);
		}
	}

}
