/*
 * Loads the shops for the activity's selected regions and keyword, keeps those within its distance
 * limit of the current location, and gives them to the activity's shop adapter. work() builds the
 * list through loadAddresses. onResult casts its argument back to that list type, so it fails on
 * anything that is not an ArrayList.
 */
package com.cyrodex.idaishu.activity.shop;

import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.activity.executplan.helper.GeoMath;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class ActivityAddressLoadCallback implements Work {
	final ShopAddrActivity activity;

	ActivityAddressLoadCallback(ShopAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		applyAddresses((ArrayList<ShopAddress>) result);
	}

	@Override
	public Object work() {
		return loadAddresses();
	}

	public void applyAddresses(ArrayList<ShopAddress> shops) {
		if (shops != null) {
			activity.shopAdapter.setShops(shops);
		}
	}

	public ArrayList<ShopAddress> loadAddresses() {
		ArrayList<ShopAddress> results = new ArrayList<ShopAddress>();
		// With no known location the result is an empty list, not null, so applyAddresses still
		// resets the adapter to show no shops.
		if (UniqueIds.location != null) {
			ArrayList<ShopAddress> shops = ShopAddressDao
					.queryShopsByRegionsAndBrand(activity, activity.shopKeyword,
							activity.filterRegions(activity.regions,
									activity.selectedIndex));
			for (int i = 0; i < shops.size(); i++) {
				if (GeoMath.isWithinRange(shops.get(i), UniqueIds.location,
						activity.distanceLimit)) {
					results.add(shops.get(i));
				}
			}
		}
		return results;
	}
}
