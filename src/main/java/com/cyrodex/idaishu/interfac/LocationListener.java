/*
 * Receives location updates either as a platform Location or as an MLocation.
 */
package com.cyrodex.idaishu.interfac;

import android.location.Location;

import com.cyrodex.idaishu.gps.MLocation;

public interface LocationListener {
    void onLocationChanged(Location location);

    void onMLocationChanged(MLocation mLocation);
}
