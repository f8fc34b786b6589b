/*
 * Handles the broadcasts that GpsLocationProvider registers it for. For a GPS fix it stores the
 * Location in UniqueIds.location and passes it to the provider's listener. When the fix is
 * non-null, it also asks the provider to geocode it.
 */
package com.cyrodex.idaishu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.cyrodex.idaishu.common.UniqueIds;

class GpsLocationReceiver extends BroadcastReceiver {//Gps广播接收
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(GpsLocationProvider.GPS_BROADCAST_ACTION)) {
			Bundle b = intent.getExtras();
			// The fix comes from the "location" extra and may be null. It is still stored and
			// passed to the listener, but it is not geocoded.
			Location location = (Location) b.getParcelable("location");
			
			UniqueIds.location = location;

			if (provider.listener != null) provider.listener.onLocationChanged(location);

			if (location != null) provider.resolveLocation(location);

		}

	}

	GpsLocationProvider provider;

	GpsLocationReceiver(GpsLocationProvider provider) {
		this.provider = provider;
	}
}
