// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location): a platform Location
// with the address and country of the fix. Here they come from android.location.Geocoder.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
	private final AMapLocException exception;
	private final String address;
	private final String country;

	AMapLocation(Location location, String address, String country, AMapLocException exception) {
		super(location);
		this.address = address;
		this.country = country;
		this.exception = exception;
	}

	public AMapLocException getAMapException() {
		return exception;
	}

	/** Full address of the fix, or null when none was found. */
	public String getAddress() {
		return address;
	}

	/** Country name of the fix, or null when none was found. */
	public String getCountry() {
		return country;
	}
}
