/*
 * Holds one entry of a geocode reply's results array, as fastjson builds it in
 * ClientLocation.parseGeocodeResponse; LocationTask copies formattedAddress and scans
 * addressComponents for the country.
 */
package com.cyrodex.idaishu.gps;

import java.util.ArrayList;

/**
 * 
 * Title: LocationBean Description: 解析：http://maps.google.com/maps/api/geocode/json?
 * latlng=...的address_components闭合json对象
 * 
 * 返回结果包含"address_components"字段在内， 以及地址（"formatted_address"）
 * 
 */
public class LocationBean {

    /**
     * LocationTask reads only addressComponents, so this text matters only through the reparse in
     * parseGeocodeResponse.
     */
    private String addressComponentsJson; // 地址信息Json串
    private ArrayList<AddrCompBean> addressComponents; // 地址信息
    private String formattedAddress; // 详细地址

    private String placeName; // google地图的个性化命名
    /**
     * Held as the array's JSON text and matched whole against ["route"] or ["street_address"]; an
     * entry with both types, or any other, is passed over.
     */
    private String types; // types

    public LocationBean() {
        super();
    }

    public String getAddressComponentsJson() {
        return addressComponentsJson;
    }

    public void setAddressComponentsJson(String addressComponentsJson) {
        this.addressComponentsJson = addressComponentsJson;
    }

    public ArrayList<AddrCompBean> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(ArrayList<AddrCompBean> addressComponents) {
        this.addressComponents = addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
