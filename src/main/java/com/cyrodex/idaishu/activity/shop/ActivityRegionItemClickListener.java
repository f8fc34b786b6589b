/*
 * Handles a tap in the region popup: it closes the popup, selects the region at the tapped
 * position, then applies the distance filter with the fixed value 3.
 */
package com.cyrodex.idaishu.activity.shop;

import android.view.View;
import android.widget.AdapterView;

class ActivityRegionItemClickListener implements AdapterView.OnItemClickListener {
	final ShopAddrActivity activity;

	ActivityRegionItemClickListener(ShopAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.popupMenu.dismiss();
		ShopAddrActivity.callSelectCountry(activity, position);
		ShopAddrActivity.callFilterByDistance(activity, 3);
	}
}
