/*
 * Click handler with an empty body; setting it makes the content view clickable, so taps on that
 * view are consumed there.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
	final ExePlanEditLayout activity;

	ContentClickListener(ExePlanEditLayout activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
