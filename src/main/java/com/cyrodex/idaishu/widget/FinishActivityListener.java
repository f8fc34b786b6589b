/*
 * Click listener that finishes the activity hosting the back button view; the view's context must
 * be an Activity or the cast fails.
 */
package com.cyrodex.idaishu.widget;

import android.app.Activity;
import android.view.View;

class FinishActivityListener implements View.OnClickListener {
	final BackButtonView view;

	FinishActivityListener(BackButtonView view) {
		this.view = view;
	}

	@Override
	public void onClick(View arg0) {
		((Activity) view.getContext()).finish();
	}
}
