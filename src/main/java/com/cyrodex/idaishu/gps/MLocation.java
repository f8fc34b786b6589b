/*
 * Result handed to a geocode caller's ResultCallback; LocationTask.parseLocation sets address and
 * country and leaves location unset.
 */
package com.cyrodex.idaishu.gps;

import android.location.Location;

public class MLocation {
    private String address;//详细地址
    private Location location;//手机当前位置
    private String country;//所在国家

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
