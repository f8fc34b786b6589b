/*
 * Click handler that restarts the local shop load, with the loading view shown, on each click.
 */
package com.cyrodex.idaishu.activity.shop;

import android.view.View;

class SelectRetryClickListener implements View.OnClickListener {
	final ShopAddrSelectActivity activity;

	SelectRetryClickListener(ShopAddrSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.attachTouchListener();
	}
}
