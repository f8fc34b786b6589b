/*
 * Gets the geocode result for one GPS fix from GpsLocationProvider.resolveLocation. An MLocation
 * result gets the original Location attached and goes to the provider's listener, if one is set.
 * Other results are ignored.
 */
package com.cyrodex.idaishu.service;

import android.location.Location;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.gps.MLocation;

class LocationCallback implements ResultCallback{
	
	final GpsLocationProvider provider;
	private final Location location;

	LocationCallback(GpsLocationProvider provider, Location location) {
		this.provider = provider;//提供者
		this.location = location;//定位
	}

	@Override
	public void onResult(Object result) {
		if (result instanceof MLocation) {
			MLocation mlocation = (MLocation) result;
			mlocation.setLocation(location);
			if (provider.listener != null) provider.listener.onMLocationChanged(mlocation);
		}
	}
}
