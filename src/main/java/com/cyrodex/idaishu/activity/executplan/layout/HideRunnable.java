/*
 * Final step of hiding the edit panel, posted by hideAndReset after the out animation. It notifies
 * BottomListener.onHide, clears the panel's fields and sets the panel GONE.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import android.view.View;

class HideRunnable implements Runnable {
	final ExePlanEditLayout activity;

	HideRunnable(ExePlanEditLayout activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.bottomListener != null) {
			activity.bottomListener.onHide();
		}
		activity.resetViews() ;
		activity.setVisibility(View.GONE);
	}

}
