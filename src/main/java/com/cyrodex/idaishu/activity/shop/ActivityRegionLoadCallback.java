/*
 * Loads the regions for the activity's plan, plus the shops of the region set filtered at index 0,
 * then fills the region popup and the shop list. loadRegions stores the regions on the activity,
 * and applyRegions reads that field, so loading must finish before applying. A null shop list puts
 * the location panel in its error state.
 */
package com.cyrodex.idaishu.activity.shop;

import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class ActivityRegionLoadCallback implements Work {
	final ShopAddrActivity activity;

	ActivityRegionLoadCallback(ShopAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		applyRegions((ArrayList<ShopAddress>) result);
	}

	@Override
	public Object work() {
		return loadRegions();
	}

	public ArrayList<ShopAddress> loadRegions() {
		activity.regions = RegionDao.queryRegions(activity,
				activity.plan.getRegionname());
		ArrayList<ShopAddress> shops = ShopAddressDao.queryShopsByRegions(
				activity, activity.filterRegions(activity.regions, 0), null);
		return shops;
	}

	public void applyRegions(ArrayList<ShopAddress> shops) {
		if (activity.regions != null) {
			activity.popupMenu.setRegions(activity.regions);
			// Index 0 matches the index used to filter regions when these shops were loaded.
			ShopAddrActivity.callSelectCountry(activity, 0);
		}

		if (shops == null) {
			activity.locationPanel.showError();
		} else {
			activity.shopAdapter.setShops(shops);
			// The panel is hidden only once a list arrived; an empty list counts as success.
			activity.locationPanel.hideAll();
		}
	}
}
