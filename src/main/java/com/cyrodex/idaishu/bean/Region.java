/*
 * Serializable holder of one region record that covers both the country and the city level in a
 * single type, with names in Chinese, English and pinyin and the coordinates kept as text. Apart
 * from its getters and setters, only getCn adds behaviour, choosing between the two levels by
 * type.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * A country (type "0") or a city of the region table and of the area list; all fields but regionId
 * are text, keys as in the JSON (snake_case crt_tm, rec_country).
 */
public class Region implements Serializable {

	private static final long serialVersionUID = 850974620741145099L;

	/**
	 * The only numeric field; a long, so ids beyond the int range fit.
	 */
	private long regionId;
	/**
	 * Longitude and latitude are text, so they must be parsed before any arithmetic.
	 */
	private String lon;
	private String lat;
	private String cityCn;
	private String cityEn;
	private String cityPinyin;
	private String cityWoeid;
	private String countryCn;
	private String countryEn;
	private String countryPinyin;
	private String countryWoeid;
	private String regionPic;
	private String regionDesc;
	private String isRec;
	/**
	 * A text code; "0" makes getCn return the country name.
	 */
	private String type;
	private String pics;
	/**
	 * The lower-case m prefix gives the accessors the names getmCode and setmCode.
	 */
	private String mCode;
	private String continent;
	/**
	 * The snake_case fields carry the same spelling into their accessors, such as getRec_country,
	 * so renaming a field here also changes the accessor names callers use.
	 */
	private String rec_country;
	private String crt_user;
	private String crt_tm;
	private String upd_user;
	private String upd_tm;

	public Region() {
		super();
	}

	public long getRegionId() {
		return regionId;
	}

	public void setRegionId(long regionId) {
		this.regionId = regionId;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getCityCn() {
		return cityCn;
	}

	public void setCityCn(String cityCn) {
		this.cityCn = cityCn;
	}

	public String getCityEn() {
		return cityEn;
	}

	public void setCityEn(String cityEn) {
		this.cityEn = cityEn;
	}

	public String getCityPinyin() {
		return cityPinyin;
	}

	public void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}

	public String getCityWoeid() {
		return cityWoeid;
	}

	public void setCityWoeid(String cityWoeid) {
		this.cityWoeid = cityWoeid;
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

	public String getCountryPinyin() {
		return countryPinyin;
	}

	public void setCountryPinyin(String countryPinyin) {
		this.countryPinyin = countryPinyin;
	}

	public String getCountryWoeid() {
		return countryWoeid;
	}

	public void setCountryWoeid(String countryWoeid) {
		this.countryWoeid = countryWoeid;
	}

	public String getRegionPic() {
		return regionPic;
	}

	public void setRegionPic(String regionPic) {
		this.regionPic = regionPic;
	}

	public String getRegionDesc() {
		return regionDesc;
	}

	public void setRegionDesc(String regionDesc) {
		this.regionDesc = regionDesc;
	}

	public String getIsRec() {
		return isRec;
	}

	public void setIsRec(String isRec) {
		this.isRec = isRec;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getContinent() {
		return continent;
	}

	public void setContinent(String continent) {
		this.continent = continent;
	}

	public String getRec_country() {
		return rec_country;
	}

	public void setRec_country(String rec_country) {
		this.rec_country = rec_country;
	}

	public String getCrt_user() {
		return crt_user;
	}

	public void setCrt_user(String crt_user) {
		this.crt_user = crt_user;
	}

	public String getCrt_tm() {
		return crt_tm;
	}

	public void setCrt_tm(String crt_tm) {
		this.crt_tm = crt_tm;
	}

	public String getUpd_user() {
		return upd_user;
	}

	public void setUpd_user(String upd_user) {
		this.upd_user = upd_user;
	}

	public String getUpd_tm() {
		return upd_tm;
	}

	public void setUpd_tm(String upd_tm) {
		this.upd_tm = upd_tm;
	}

	/**
	 * The display name of the region's own level: the country name for a country (type "0"), else
	 * the city name.
	 */
	public String getCn() {
		// Any type other than "0", null included, returns cityCn. A country row whose countryCn is
		// null therefore returns null and does not fall back to the city name.
		return "0".equals(type) ? countryCn : cityCn;
	}

}
