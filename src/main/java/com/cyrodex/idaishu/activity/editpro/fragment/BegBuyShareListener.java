/*
 * Reacts to the beg-buy share dialog's choice. Index 1 resets the form, and any other index does
 * nothing.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.interfac.SelectionListener;
import com.cyrodex.idaishu.utils.CommonUtils;

class BegBuyShareListener implements SelectionListener {
	final BegBuyShareTask parent;

	BegBuyShareListener(BegBuyShareTask parent) {
		this.parent = parent;
	}

	@Override
	public void onSelect(int index) {
		if (index == 1) {
			// Clears the image cache and selects template 0 in both the adapter and the layout
			// field. It then clears the editor, restores the default text and drops the stored
			// beg-buy share record.
			CommonUtils.clearImageCache(parent.parent.layout.commonActivity,
					false);
			parent.parent.layout.adapter.setSelectedPosition(0);
			parent.parent.layout.selectedIndex = 0;
			parent.parent.layout.commonActivity.clearEditor();
			parent.parent.layout.editText
					.setText(parent.parent.layout.defaultText);
			ShareDataStore.clear(true);
		}
	}

	@Override
	public void reset() {
	}
}
