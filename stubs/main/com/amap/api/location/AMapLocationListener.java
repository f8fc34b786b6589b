// Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location): a platform
// LocationListener that also receives fixes as AMapLocation.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
