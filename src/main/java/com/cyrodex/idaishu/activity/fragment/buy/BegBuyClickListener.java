/*
 * Routes clicks from the preview dialog: the back view dismisses the fragment, and any other view
 * it is attached to runs the fragment's send action.
 */
package com.cyrodex.idaishu.activity.fragment.buy;

import android.view.View;

import com.cyrodex.idaishu.R;

class BegBuyClickListener implements View.OnClickListener {
	
	final BegBuyPreviewFragment fragment;

	BegBuyClickListener(BegBuyPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.back) {
			fragment.sendAction.run();
		} else {
			fragment.dismiss();
		}
	}
}
