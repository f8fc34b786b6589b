/*
 * Runs on a new thread from SyncMaxService.startRegionSync. It starts that service in STATE_REGION
 * and passes the name as the regionname extra, which syncRegion hands to loadShopAddress.
 */
package com.cyrodex.idaishu.service;

import android.content.Context;
import android.content.Intent;

class RegionSyncStarter implements Runnable {

	private final Context context;
	private final String regionName;

	RegionSyncStarter(Context context, String regionName) {
		this.context = context;
		this.regionName = regionName;
	}

	@Override
	public void run() {
		context.startService( new Intent(context, SyncMaxService.class).putExtra("LoadTabState", SyncMaxService.STATE_REGION).putExtra("regionname", regionName));
	}
}
