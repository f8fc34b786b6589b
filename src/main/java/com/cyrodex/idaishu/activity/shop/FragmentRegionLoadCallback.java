/*
 * Loads the regions for the fragment's plan, plus the shops of the region set filtered at index 0,
 * then fills the region popup and the shop list. loadRegions stores the regions on the fragment,
 * and applyRegions reads that field, so loading must finish before applying. A null shop list puts
 * the location panel in its error state.
 */
package com.cyrodex.idaishu.activity.shop;

import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class FragmentRegionLoadCallback implements Work {
	final ShopAddrFragment fragment;

	FragmentRegionLoadCallback(ShopAddrFragment fragment) {
		this.fragment = fragment;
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
		fragment.regions = RegionDao.queryRegions(fragment.getActivity(),
				fragment.plan.getRegionname());
		ArrayList<ShopAddress> shops = ShopAddressDao.queryShopsByRegions(
				fragment.getActivity(),
				fragment.filterRegions(fragment.regions, 0), null);
		return shops;
	}

	public void applyRegions(ArrayList<ShopAddress> shops) {
		if (fragment.regions != null) {
			fragment.popupMenu.setRegions(fragment.regions);
			// Index 0 matches the index used to filter regions when these shops were loaded.
			ShopAddrFragment.callSelectRegion(fragment, 0);
		}

		if (shops == null) {
			fragment.locationPanel.showError();
		} else {
			fragment.shopAdapter.setShops(shops);
			// An empty but non-null list still counts as success and hides the panel.
			fragment.locationPanel.hideAll();
		}
	}
}
