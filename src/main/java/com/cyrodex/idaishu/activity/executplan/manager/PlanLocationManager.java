package com.cyrodex.idaishu.activity.executplan.manager;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyrodex.idaishu.gps.MLocation;
import com.cyrodex.idaishu.interfac.LocationListener;
import com.cyrodex.idaishu.interfac.LocationProvider;
import com.cyrodex.idaishu.service.GpsLocationProvider;
import com.cyrodex.idaishu.service.LbsLocationProvider;

/**
 * The app's one location source. On attach it picks the AMap network provider ("lbs") while a
 * network is up and the GPS provider otherwise, and hands every fix on to its listener.
 */
public class PlanLocationManager implements LocationProvider, LocationListener {
	private static PlanLocationManager instance;
	private LocationProvider provider;
	private LocationListener listener;

	public static synchronized PlanLocationManager getInstance() {
		if (instance == null) {
			instance = new PlanLocationManager();
		}
		return instance;
	}

	/**
	 * Called on every resume; a provider already running is kept until onDetach.
	 */
	@Override
	public void onAttach(Context context) {
		if (provider == null) {
			provider = isNetworkConnected(context) ? new LbsLocationProvider() : new GpsLocationProvider();
			provider.setLocationListener(this);
			provider.onAttach(context);
		}
	}

	@Override
	public void onDetach(Context context) {
		if (provider != null) {
			provider.onDetach(context);
			provider = null;
		}
	}

	@Override
	public void setLocationListener(LocationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}

	@Override
	public void onMLocationChanged(MLocation mLocation) {
		if (listener != null) {
			listener.onMLocationChanged(mLocation);
		}
	}

	private boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
