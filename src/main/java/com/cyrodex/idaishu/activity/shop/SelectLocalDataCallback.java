/*
 * Job that reads the regions for the selected plan region and their shops for the activity's
 * brand. It stores the regions as JSON and the shops on the activity. onDone then shows an error
 * when no JSON exists, shows the stored shops if there are any, or falls back to the network
 * request.
 */
package com.cyrodex.idaishu.activity.shop;

import com.alibaba.fastjson.JSON;
import com.cyrodex.idaishu.activity.editpro.adapter.SelectPlanAdapter;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.task.Job;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.ArrayList;

class SelectLocalDataCallback implements Job {

	final ShopAddrSelectActivity activity;

	SelectLocalDataCallback(ShopAddrSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<Region> regions;
		regions = RegionDao.queryRegions(activity, SelectPlanAdapter.selectedRegion);
		// The JSON form is kept because loadFromNetwork sends it to the server.
		activity.addressesJson = JSON.toJSONString(regions);
		activity.addresses = ShopAddressDao.queryShopsByRegions(activity,
				regions, activity.brand);

	}

	@Override
	public void onDone() {
		if (activity.addressesJson == null) {
			ToastUtils.showLongToast("暂时没有推荐的地址");
			activity.statusView.showError();
		} else if (!activity.showAddresses()) {
			// 如果本地缓存没有，就请求网络
			activity.loadFromNetwork();
		}

	}

}
