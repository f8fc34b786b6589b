/*
 * Serializable brand entry with naming, region, recommendation, picture, sort and audit fields.
 * Every field starts from a non-null default, so the getters return a value even on an object that
 * was never filled. parseJson then overwrites the brand's own fields from a JSON object, while
 * region, country, sort and the aId/aName pair keep whatever they held before.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Brand implements Serializable {
	private static final long serialVersionUID = -5597231321878246638L;

	/**
	 * These boxed Long fields can hold null, but both the defaults and parseJson give non-null
	 * values; only a setter can make them null.
	 */
	private Long regionId = 1L;// 品牌归属地
	private String countryName = "adsfas";// 国家名字
	private String brandEn = "adsfas";// 品牌英文名
	private String brandPinyin = "adsfas";// 品牌拼音名
	private String isRec = "adsfas";// 品牌是否被推荐

	private Long brandId = 1L;
	private String brandName = "adsfas";// 品牌名称
	private String brandDesc = "adsfas";// 品牌专栏
	private String brandPic = "adsfas";// 品牌图片
	private Long crtUser = 1L;
	private String crtTm = "adsfas";
	private Long updUser = 1L;
	private String updTm = "adsfas";

	public String getSortkey() {
		return sortkey;
	}

	public void setSortkey(String sortkey) {
		this.sortkey = sortkey;
	}

	private String sortkey = "adsfas";

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * Neither sort field is read by parseJson, so each keeps its default until it is set
	 * explicitly.
	 */
	private String sortLetters = "adsfas"; // 显示数据拼音的首字母

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Long getRegionId() {
		return regionId;
	}

	public void setRegionId(Long regionId) {
		this.regionId = regionId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getBrandEn() {
		return brandEn;
	}

	public void setBrandEn(String brandEn) {
		this.brandEn = brandEn;
	}

	public String getBrandPinyin() {
		return brandPinyin;
	}

	public void setBrandPinyin(String brandPinyin) {
		this.brandPinyin = brandPinyin;
	}

	public String getIsRec() {
		return isRec;
	}

	public void setIsRec(String isRec) {
		this.isRec = isRec;
	}

	public Long getBrandId() {
		return brandId;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandDesc() {
		return brandDesc;
	}

	public void setBrandDesc(String brandDesc) {
		this.brandDesc = brandDesc;
	}

	public String getBrandPic() {
		return brandPic;
	}

	public void setBrandPic(String brandPic) {
		this.brandPic = brandPic;
	}

	public Long getCrtUser() {
		return crtUser;
	}

	public void setCrtUser(Long crtUser) {
		this.crtUser = crtUser;
	}

	public String getCrtTm() {
		return crtTm;
	}

	public void setCrtTm(String crtTm) {
		this.crtTm = crtTm;
	}

	public Long getUpdUser() {
		return updUser;
	}

	public void setUpdUser(Long updUser) {
		this.updUser = updUser;
	}

	public String getUpdTm() {
		return updTm;
	}

	public void setUpdTm(String updTm) {
		this.updTm = updTm;
	}

	public Long getaId() {
		return aId;
	}

	public void setaId(Long aId) {
		this.aId = aId;
	}

	public String getaName() {
		return aName;
	}

	public void setaName(String aName) {
		this.aName = aName;
	}

	private Long aId = 1L;
	private String aName = "adsfas";

	/**
	 * Uses optString and optLong, so a missing key yields an empty string or 0 instead of an
	 * exception. For example, {"brandId":7} sets brandId to 7, brandName to "" and updUser to 0,
	 * replacing the defaults. regionId, countryName, sortkey, sortLetters, aId and aName are not
	 * read.
	 */
	public void parseJson(JSONObject jo) {
		this.brandPic = jo.optString("brandPic");
		this.updTm = jo.optString("updTm");
		this.updUser = jo.optLong("updUser");
		this.crtUser = jo.optLong("crtUser");
		this.crtTm = jo.optString("crtTm");
		this.brandDesc = jo.optString("brandDesc");
		this.brandName = jo.optString("brandName");
		this.brandId = jo.optLong("brandId");
		this.updTm = jo.optString("updTm");
		this.brandEn = jo.optString("brandEn");
		this.brandPinyin = jo.optString("brandPinyin");
		this.isRec = jo.optString("isRec");
	}

}
