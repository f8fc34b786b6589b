/*
 * Action-button handler for the third message sub-view. With no checkbox selection, it sends all
 * of the fragment's products and buys to the plan-selection dialog.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.view.View;

import com.cyrodex.idaishu.activity.fragment.message.adapter.ProductUserAdapter;

class SubFragment3ClickListener implements View.OnClickListener {

	final SubFragment3LoadRunnable parent;
	
	private final ProductUserAdapter adapter;
	
	SubFragment3ClickListener(SubFragment3LoadRunnable parent, ProductUserAdapter adapter) {
		this.parent = parent;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		parent.fragment.showSelectPlanDialog(new SubFragment3Callback(this, adapter), 
				parent.fragment.productUsers, parent.fragment.begBuys);
	}

}
