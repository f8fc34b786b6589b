/*
 * Builds ExeProInfoActivity's recommended shops: run keeps the shop addresses within
 * activity.disIndex of the current location, and onDone shows them or a message. The full address
 * list for the plan's region and the product brand is queried once and cached in
 * activity.shopAddresses; later runs only filter it again.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.activity.executplan.helper.GeoMath;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.task.Job;

import java.util.ArrayList;

class RecommendShopTask implements Job {

	final ExeProInfoActivity activity;

	RecommendShopTask(ExeProInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With no location, shopList is not cleared or refilled, so onDone works on whatever it
		// already held.
		if (UniqueIds.location != null) {
			activity.shopList.clear();
			// Only a null cache triggers the query; an empty result stays cached, so a region with
			// no matching shops is not queried again.
			if (activity.shopAddresses == null) {
				activity.shopAddresses = new ArrayList<ShopAddress>();
				ArrayList<Region> regions = RegionDao.queryRegions(activity, activity.plan.getRegionname());
				ArrayList<ShopAddress> list = ShopAddressDao.queryShopsByRegions(activity, regions, activity.productUser.getBrandname());
				if (list != null) {
					activity.shopAddresses.addAll(list);
				}
			}
			for (int i = 0; i < activity.shopAddresses.size(); i++) {
				if (GeoMath.isWithinRange(activity.shopAddresses.get(i), UniqueIds.location, activity.disIndex)) {
					activity.shopList.add(activity.shopAddresses.get(i));
				}
			}
		}
	}

	@Override
	public void onDone() {
		if (activity.shopList.size() == 0) {
			activity.showMessage("暂时没有推荐的地址");
		} else {
			activity.attachTouchListener();
			// The scroll position is saved before the adapter changes and restored after, so
			// refilling the list does not make the page jump.
			int offset = activity.scrollView.getScrollY();
			activity.shopAdapter.setShops(activity.shopList);
			activity.scrollView.smoothScrollTo(0, offset);
		}
	}

}
