/*
 * Click listener that empties the given text view's content, whichever view was clicked.
 */
package com.cyrodex.idaishu.widget;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final CommonTextView view;

	ClearClickListener(CommonTextView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.clearText();
	}
}
