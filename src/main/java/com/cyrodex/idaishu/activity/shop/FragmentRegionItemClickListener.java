/*
 * Handles a tap in the region popup: it closes the popup, selects the region at the tapped
 * position, then calls the fragment's distance filter directly with the fixed value 3.
 */
package com.cyrodex.idaishu.activity.shop;

import android.view.View;
import android.widget.AdapterView;

class FragmentRegionItemClickListener implements AdapterView.OnItemClickListener {
	final ShopAddrFragment fragment;

	FragmentRegionItemClickListener(ShopAddrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.popupMenu.dismiss();
		ShopAddrFragment.callSelectRegion(fragment, position);
		fragment.filterByDistance(3);
	}
}
