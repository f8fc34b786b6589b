/*
 * Fills the product list adapter when the list arrives and updates the loading view. A non-empty
 * list hides it; an empty list or a result that is not a list shows the error state.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.client.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class EveryoneBuyCallback implements ResultCallback {
	final EveryoneBuyLayout layout;

	EveryoneBuyCallback(EveryoneBuyLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onResult(Object arg0) {
		if (arg0 instanceof List<?>) {
			layout.prosAdapter.setItems((ArrayList) arg0);
			// Reads the count after setItems, so it reflects the new items.
			if (layout.prosAdapter.getCount() > 0) {
				layout.loadingHelper.hideAll();
			} else {
				layout.loadingHelper.showError();
			}
		} else {
			layout.loadingHelper.showError();
		}
	}
}
