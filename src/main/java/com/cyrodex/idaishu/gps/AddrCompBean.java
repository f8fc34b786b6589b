/*
 * Holds one element of a geocode result's address_components array, filled by fastjson in
 * ClientLocation.parseGeocodeResponse; LocationTask reads longName from the element whose types
 * text is exactly ["country","political"].
 */
package com.cyrodex.idaishu.gps;

/**
 * 
 * Title: AddrCompBean Description: 解析：http://maps.google.com/maps/api/geocode/json?
 * latlng=...的address_components闭合json对象
 * 
 * 返回结果不包含"address_components"字段在内
 * 
 */
public class AddrCompBean {

    private String longName; // long_name
    private String shortName; // short_name
    /**
     * Compared as whole text, e.g. against ["country","political"] in LocationTask, so an extra or
     * reordered type fails the match.
     */
    private String types; // types

    public AddrCompBean() {
        super();
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

}
