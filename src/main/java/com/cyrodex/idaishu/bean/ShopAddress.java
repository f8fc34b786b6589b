/*
 * Holds one shop record as a serializable bean. Each field has a plain getter and setter, and no
 * method validates, parses or converts a value. Strings start as null and doubles as 0.0 until a
 * setter runs, so readers must handle both.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * A recommended shop. shopLat and shopLon are text, while the city and country coordinates are
 * doubles used for distances.
 */
public class ShopAddress implements Serializable {

	/**
	 * Fixed serialization id. Java serialization rejects a stream written under a different id
	 * with InvalidClassException, so keep it unchanged while serialized instances must still be
	 * read back.
	 */
	private static final long serialVersionUID = -6538493108155911845L;

	private String primaryKey;
	private String shopId;
	private String shopName;
	private String shopNameEn;
	private String shopAddr;
	private String shopAddrEn;
	private String shopBrand;
	private String shopDesc;
	/**
	 * Kept as text. getShopLat and getShopLon return it as stored, so code that needs a number
	 * must parse it and handle null or malformed values itself.
	 */
	private String shopLat;
	private String shopLon;
	private String cityCn;
	private String cityEn;
	/**
	 * A city or country coordinate that was never set reads as 0.0, which cannot be told apart
	 * from a real zero coordinate.
	 */
	private double cityLat;
	private double cityLon;
	private String countryCn;
	private String countryEn;
	private double countryLat;
	private double countryLon;
	/**
	 * Free text; the bean places no limit on its values.
	 */
	private String status;
	private String tableName;
	/**
	 * The audit times are plain strings, and nothing here checks or fills in their format.
	 */
	private String crtTm;
	private String crtUser;
	private String updTm;
	private String updUser;

	/**
	 * Leaves every field at its default, so all values arrive through the setters.
	 */
	public ShopAddress() {
		super();
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopNameEn() {
		return shopNameEn;
	}

	public void setShopNameEn(String shopNameEn) {
		this.shopNameEn = shopNameEn;
	}

	public String getShopAddr() {
		return shopAddr;
	}

	public void setShopAddr(String shopAddr) {
		this.shopAddr = shopAddr;
	}

	public String getShopAddrEn() {
		return shopAddrEn;
	}

	public void setShopAddrEn(String shopAddrEn) {
		this.shopAddrEn = shopAddrEn;
	}

	public String getShopBrand() {
		return shopBrand;
	}

	public void setShopBrand(String shopBrand) {
		this.shopBrand = shopBrand;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	public String getShopLat() {
		return shopLat;
	}

	public void setShopLat(String shopLat) {
		this.shopLat = shopLat;
	}

	public String getShopLon() {
		return shopLon;
	}

	public void setShopLon(String shopLon) {
		this.shopLon = shopLon;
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

	public double getCityLat() {
		return cityLat;
	}

	public void setCityLat(double cityLat) {
		this.cityLat = cityLat;
	}

	public double getCityLon() {
		return cityLon;
	}

	public void setCityLon(double cityLon) {
		this.cityLon = cityLon;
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

	public double getCountryLat() {
		return countryLat;
	}

	public void setCountryLat(double countryLat) {
		this.countryLat = countryLat;
	}

	public double getCountryLon() {
		return countryLon;
	}

	public void setCountryLon(double countryLon) {
		this.countryLon = countryLon;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getCrtTm() {
		return crtTm;
	}

	public void setCrtTm(String crtTm) {
		this.crtTm = crtTm;
	}

	public String getCrtUser() {
		return crtUser;
	}

	public void setCrtUser(String crtUser) {
		this.crtUser = crtUser;
	}

	public String getUpdTm() {
		return updTm;
	}

	public void setUpdTm(String updTm) {
		this.updTm = updTm;
	}

	public String getUpdUser() {
		return updUser;
	}

	public void setUpdUser(String updUser) {
		this.updUser = updUser;
	}

}
