/*
 * Handles the buy-for-other share dialog. Index 1 clears the editor when an activity is attached,
 * clears the image cache through the view's context and drops the stored buy-for-other share
 * record.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.interfac.SelectionListener;
import com.cyrodex.idaishu.utils.CommonUtils;

class BuyForOtherShareListener implements SelectionListener {
	final BuyForOtherShareTask task;

	BuyForOtherShareListener(BuyForOtherShareTask task) {
		this.task = task;
	}

	@Override
	public void onSelect(int index) {
		if (index == 1) {
			if (task.task.layout.commonActivity != null) {
				task.task.layout.commonActivity.clearEditor();
			}
			CommonUtils.clearImageCache(task.task.layout.getContext(), false);
			ShareDataStore.clear(false);
		}
	}

	/**
	 * This listener keeps no state to reset.
	 */
	@Override
	public void reset() {

	}
}
