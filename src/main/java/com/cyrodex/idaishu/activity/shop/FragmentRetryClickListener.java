/*
 * Click handler that reloads the fragment's shop list each time its view is clicked.
 */
package com.cyrodex.idaishu.activity.shop;

import android.view.View;

class FragmentRetryClickListener implements View.OnClickListener {
	final ShopAddrFragment fragment;

	FragmentRetryClickListener(ShopAddrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.reloadShops();
	}
}
