/*
 * Gets GPS fixes from AMap's LocationManagerProxy as broadcasts instead of direct callbacks.
 * onAttach registers a GpsLocationReceiver on the application context and requests updates through
 * a PendingIntent that fires GPS_BROADCAST_ACTION. The receiver hands each fix to the listener and
 * to resolveLocation, which geocodes it and reports the result through LocationCallback. onDetach
 * cancels the request, unregisters the receiver and destroys the proxy.
 */
package com.cyrodex.idaishu.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;

import com.amap.api.location.LocationManagerProxy;
import com.cyrodex.idaishu.gps.ClientLocation;
import com.cyrodex.idaishu.interfac.LocationListener;
import com.cyrodex.idaishu.interfac.LocationProvider;

public class GpsLocationProvider implements LocationProvider {//Gps定位程序
	public static final String GPS_BROADCAST_ACTION = "com.location.apis.gpslocationdemo.broadcast";
	private PendingIntent pendingIntent;
	private LocationManagerProxy locationManager;
	private BroadcastReceiver gpsReceiver = new GpsLocationReceiver(this);
	/**
	 * Package-visible so that GpsLocationReceiver and LocationCallback can call it; it may be
	 * null, and both check before use.
	 */
	LocationListener listener;

	public void resolveLocation(Location location) {//解析位置 定位到所在的国家
		// The LocationCallback keeps this Location so it can be attached to the geocoded
		// MLocation.
		ClientLocation.geocode(location.getLatitude(), location.getLongitude(), new LocationCallback(this, location));
	}

	@SuppressWarnings("deprecation")
	private void startGpsUpdates(Context context) {
		// Connectivity changes also reach gpsReceiver through this filter, but its onReceive acts
		// only on GPS_BROADCAST_ACTION.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

		filter.addAction(GPS_BROADCAST_ACTION);
		context.getApplicationContext().registerReceiver(gpsReceiver, filter);
		Intent intent = new Intent(GPS_BROADCAST_ACTION);
		pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, 0);
		locationManager = LocationManagerProxy.getInstance(context.getApplicationContext());
		// Asks for a minimum interval of 600000 ms (10 minutes) and a minimum distance of 15
		// between updates.
		locationManager.requestLocationUpdates("gps", 600000,//每10分钟请求一次
				15f, pendingIntent);
	}

	@Override
	public void onAttach(Context context) {
		startGpsUpdates(context);
	}

	@Override
	public void onDetach(Context context) {
		// locationManager is set only in startGpsUpdates, so a detach before any attach does
		// nothing.
		if (locationManager != null) {
			if (pendingIntent != null) locationManager.removeUpdates(pendingIntent);
			if (gpsReceiver != null)
				try {
					// unregisterReceiver throws if the receiver is not registered, for example on
					// a second detach, and that exception is ignored here.
					context.getApplicationContext().unregisterReceiver(gpsReceiver);
				} catch (Exception ex) {}
			locationManager.destroy();
		}
	}

	@Override
	public void setLocationListener(LocationListener listener) {
		this.listener = listener;
	}

}
