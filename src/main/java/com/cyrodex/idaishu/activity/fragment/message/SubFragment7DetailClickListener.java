/*
 * Action-button handler for the seventh message sub-view. It opens a ProductDetailedFragment
 * dialog for the fragment's first buy.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.view.View;

import com.cyrodex.idaishu.activity.fragment.mybegbuy.ProductDetailedFragment;
import com.cyrodex.idaishu.utils.CommonUtils;

class SubFragment7DetailClickListener implements View.OnClickListener {
	
	final SubFragment7LoadRunnable parent;
	
	SubFragment7DetailClickListener(SubFragment7LoadRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		ProductDetailedFragment fragment = new ProductDetailedFragment();
		// Only the first buy is shown, so begBuys must not be empty; an empty list throws
		// IndexOutOfBoundsException.
		fragment.setArgs(parent.fragment.begBuys.get(0));
		CommonUtils.showDialogFragment(fragment, parent.fragment.activity);
	}

}
