/*
 * Gets locations through AMap's own callback. onAttach allows GPS and requests "lbs" data every 60
 * seconds with distance 15, and AMap then calls onLocationChanged(AMapLocation). Each fix without
 * an error is stored in UniqueIds.location, and its address and country are saved through
 * LoactionInfo. The fix is wrapped in an MLocation and given to the listener twice, first raw and
 * then wrapped. onDetach removes the updates and destroys the proxy.
 */
package com.cyrodex.idaishu.service;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.gps.LoactionInfo;
import com.cyrodex.idaishu.gps.MLocation;
import com.cyrodex.idaishu.interfac.LocationListener;
import com.cyrodex.idaishu.interfac.LocationProvider;

public class LbsLocationProvider implements AMapLocationListener, LocationProvider {
	private LocationManagerProxy locationManager;
	private LocationListener listener;

	@SuppressWarnings("deprecation")
	private void startLbsUpdates(Context context) {// 初始化 参数
		locationManager = LocationManagerProxy.getInstance(context);

		locationManager.setGpsEnable(true);// 允许使用GPS

		locationManager.requestLocationData("lbs", 60 * 1000, 15, this);
	}

	@Override
	public void onAttach(Context context) {
		startLbsUpdates(context);
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A null fix or a nonzero AMap error code drops the update, so the listener hears only
		// successful fixes.
		if (aLocation != null && aLocation.getAMapException().getErrorCode() == 0) {
			UniqueIds.location = aLocation;
			LoactionInfo.saveAddress(aLocation.getAddress());// 详细地址
			LoactionInfo.saveCountryName(aLocation.getCountry());// 国家名字
			MLocation mlocation = new MLocation();
			mlocation.setLocation(aLocation);

			mlocation.setAddress(aLocation.getAddress());
			mlocation.setCountry(aLocation.getCountry());
			// The listener is checked before each call, and it receives onLocationChanged before
			// onMLocationChanged.
			if (listener != null) {
				listener.onLocationChanged(aLocation);
			}
			if (listener != null) {
				listener.onMLocationChanged(mlocation);
			}
		}

	}

	@Override
	public void onDetach(Context context) {
		// The manager exists only after onAttach, so a detach before any attach does nothing.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
	}

	/**
	 * Only the AMapLocation overload carries data for this provider; this android.location
	 * overload does nothing.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void setLocationListener(LocationListener listener) {
		this.listener = listener;
	}
}
