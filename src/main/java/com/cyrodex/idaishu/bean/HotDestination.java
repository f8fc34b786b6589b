/*
 * Describes a destination by region id, country names in two languages and a picture path that
 * getRegionPic completes from the id.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

public class HotDestination implements Serializable {

	private static final long serialVersionUID = 4376141537511150829L;

	private long regionId;
	private String countryCn;
	private String countryEn;
	private String regionPic;

	public HotDestination() {
		super();
	}

	public long getRegionId() {
		return regionId;
	}

	public void setRegionId(long regionId) {
		this.regionId = regionId;
	}

	public String getCountryCn() {
		return countryCn;
	}

	public void setCountryCn(String countryCn) {
		this.countryCn = countryCn;
	}

	public String getCountryEn() {
		return countryEn;
	}

	public void setCountryEn(String countryEn) {
		this.countryEn = countryEn;
	}

	/**
	 * If the stored path ends in neither png nor jpg, this appends "/<regionId>.jpg" and saves the
	 * result in the field, so "pics" with id 42 becomes "pics/42.jpg" and later calls return it
	 * unchanged; the suffix check is case-sensitive.
	 */
	public String getRegionPic() {
		if(regionPic != null && !regionPic.endsWith("png") && !regionPic.endsWith("jpg") ){
			regionPic += "/" + regionId + ".jpg";
		}
		return regionPic;
	}

	public void setRegionPic(String regionPic) {
		this.regionPic = regionPic;
	}

}
