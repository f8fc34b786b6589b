/*
 * Main-looper handler for sync messages from DataSyncManager. On message 0, and only while
 * regionsLoaded is false, it queries the regions for the plan's region name. With no regions it
 * shows a toast and exits the fragment. Otherwise it shows or hides the city arrow, shows region 0
 * with its weather and sets regionsLoaded so later messages are ignored.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.utils.ToastUtils;

class RegionHandler extends Handler {
	final InTravelFragment fragment;
	RegionHandler(InTravelFragment f, Looper l) {
		super(l);
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (!fragment.regionsLoaded) {
				// 异步装载目的地城市,天气
				fragment.regions = RegionDao.queryRegions(fragment.activity,
						fragment.plan.getRegionname());
				if (fragment.regions.isEmpty()) {
					// 无相关城市
					ToastUtils.showShortToast("数据错误 : 无计划目的地信息");
					fragment.exit();
				} else {
					// The city dropdown needs at least two regions, matching the check in onClick,
					// so the arrow is hidden for a single region.
					if (fragment.regions.size() < 2) {
						fragment.dropdownArrow.setVisibility(View.INVISIBLE);
					} else {
						fragment.dropdownArrow.setVisibility(View.VISIBLE);
					}
					fragment.showRegion(0);
					fragment.showWeather((fragment.regions.get(0).getCityWoeid() != null
							&& !fragment.regions.get(0).getCityWoeid().equals("")) ? fragment.regions
							.get(0).getCityWoeid()
							: fragment.regions.get(0).getCountryWoeid());
					fragment.regionsLoaded = true;
				}
			}
		}
	}
}
