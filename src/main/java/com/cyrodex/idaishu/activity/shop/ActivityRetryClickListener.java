/*
 * Click handler that reloads the activity's shop list each time its view is clicked.
 */
package com.cyrodex.idaishu.activity.shop;

import android.view.View;

class ActivityRetryClickListener implements View.OnClickListener {
	final ShopAddrActivity activity;

	ActivityRetryClickListener(ShopAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reloadShops();
	}
}
