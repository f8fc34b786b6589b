/*
 * Handles the result of loading the address list. A List result becomes the adapter of the list
 * fragment's view. The first address whose status is "1" is passed on as the default address. Any
 * other result shows the empty state. Every path ends by clearing the fragment's loading flag.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.activity.fragment.userinfo.adapter.AddressAdapter;
import com.cyrodex.idaishu.activity.fragment.userinfo.helper.DefaultAddressUpdater;
import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.Iterator;
import java.util.List;

class AddressListCallback implements ResultCallback {
	final AddressListFragment listFragment;

	AddressListCallback(AddressListFragment addressListFragment) {
		listFragment = addressListFragment;
	}

	@Override
	public void onResult(Object retval) {
		if (retval instanceof List) {
			listFragment.adapter = new AddressAdapter(listFragment.activity,
					(List) retval);
			listFragment.listView.setAdapter(listFragment.adapter);
			listFragment.showContent();
			// Scans the addresses in adapter order and stops at the first one with status "1". If
			// none matches, the loop clears loading and returns without updating the default.
			Iterator iterator = listFragment.adapter.getAddresses().iterator();
			Address addr;
			do {
				if (!iterator.hasNext()) {
					listFragment.loading = false;
					return;
				}
				addr = (Address) iterator.next();
			} while (!"1".equals(addr.getAddrStatus()));
			// Execution then falls through to the loading reset below.
			DefaultAddressUpdater.updateDefaultAddress(addr);
		} else {
			listFragment.showEmpty();
		}
		listFragment.loading = false;
	}
}
