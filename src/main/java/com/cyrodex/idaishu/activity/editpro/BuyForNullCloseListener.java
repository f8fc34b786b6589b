/*
 * Closes the overlay: it hides the submit button, then calls the activity's getActivityLayout.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.view.View;

class BuyForNullCloseListener implements View.OnClickListener {
	
	final BuyForNullActivity activity;
	
	BuyForNullCloseListener(BuyForNullActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The button is hidden before getActivityLayout runs.
		activity.submitButton.setVisibility(View.GONE);
		activity.getActivityLayout();
	}

}
