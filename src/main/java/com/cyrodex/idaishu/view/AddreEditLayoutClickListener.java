/*
 * Click listener that calls reset on its AddreEditLayout whenever any attached view is clicked.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class AddreEditLayoutClickListener implements View.OnClickListener {

	final AddreEditLayout layout;
	
	AddreEditLayoutClickListener(AddreEditLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		layout.reset();
	}
	
}
