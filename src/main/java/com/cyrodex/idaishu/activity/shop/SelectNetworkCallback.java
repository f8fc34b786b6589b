/*
 * Handles the server's shop address reply. A list is stored on the activity, and when
 * showAddresses accepts it as non-empty it is also saved to the local database. Any other result
 * shows a toast and the error view.
 */
package com.cyrodex.idaishu.activity.shop;

import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class SelectNetworkCallback implements ResultCallback {
	final ShopAddrSelectActivity activity;

	SelectNetworkCallback(ShopAddrSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result instanceof List<?>) {
			activity.addresses = (ArrayList<ShopAddress>) result;
			if (activity.showAddresses()) {
				// Saving only after a successful display keeps empty replies out of the database.
				ShopAddressDao.saveShops(activity.getApplicationContext(),
						activity.addresses);
			}
		} else {
			ToastUtils.showLongToast("暂时没有推荐的地址");
			activity.statusView.showError();
		}
	}
}
