// Stand-in for the AMap location SDK's LocationManagerProxy (com.amap.api.location): hands the
// requests on to android.location.LocationManager. "lbs" requests use the network provider, and
// also GPS when setGpsEnable(true); each fix reaches the AMapLocationListener as an AMapLocation
// whose address and country come from android.location.Geocoder.
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.location.core.AMapLocException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
	private final Context context;
	private final LocationManager locationManager;
	private final Map<AMapLocationListener, LocationListener> forwarders = new HashMap<AMapLocationListener, LocationListener>();
	private boolean gpsEnable;

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		this.gpsEnable = enable;
	}

	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		removeUpdates(listener);
		LocationListener forwarder = new Forwarder(listener);
		forwarders.put(listener, forwarder);
		if ("lbs".equals(provider)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, forwarder);
			if (gpsEnable) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, forwarder);
			}
		} else {
			locationManager.requestLocationUpdates(provider, minTime, minDistance, forwarder);
		}
	}

	/** The platform broadcasts each fix to the intent, under the extra "location". */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, PendingIntent intent) {
		locationManager.requestLocationUpdates(provider, minTime, minDistance, intent);
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forwarder = forwarders.remove(listener);
		if (forwarder != null) {
			locationManager.removeUpdates(forwarder);
		}
	}

	public void removeUpdates(PendingIntent intent) {
		locationManager.removeUpdates(intent);
	}

	/** Ends every listener request made through this proxy. */
	public void destroy() {
		for (LocationListener forwarder : forwarders.values()) {
			locationManager.removeUpdates(forwarder);
		}
		forwarders.clear();
	}

	AMapLocation toAMapLocation(Location location) {
		String address = null;
		String country = null;
		try {
			List<Address> found = Geocoder.isPresent() ? new Geocoder(context)
					.getFromLocation(location.getLatitude(), location.getLongitude(), 1) : null;
			if (found != null && !found.isEmpty()) {
				Address first = found.get(0);
				StringBuilder line = new StringBuilder();
				for (int i = 0; i <= first.getMaxAddressLineIndex(); i++) {
					line.append(first.getAddressLine(i));
				}
				address = line.toString();
				country = first.getCountryName();
			}
		} catch (IOException e) {
			// No geocoder answer: the fix still counts, without address and country.
		}
		return new AMapLocation(location, address, country, new AMapLocException(0, "success"));
	}

	private class Forwarder implements LocationListener {
		private final AMapLocationListener listener;

		Forwarder(AMapLocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLocationChanged(Location location) {
			// As in the SDK, fixes arrive only through the AMapLocation overload.
			listener.onLocationChanged(toAMapLocation(location));
		}

		@Override
		public void onProviderDisabled(String provider) {
			listener.onProviderDisabled(provider);
		}

		@Override
		public void onProviderEnabled(String provider) {
			listener.onProviderEnabled(provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			listener.onStatusChanged(provider, status, extras);
		}
	}
}
