/*
 * Holds one system product entry (buy id, product text, name, buying position and audit fields)
 * along with a ProductSysItem and a raw JSON string. The three product forms, product, productJson
 * and mProductSysItem, are set separately, and nothing here derives one from another. Unlike most
 * beans in this package it does not implement Serializable.
 */
package com.cyrodex.idaishu.bean;

public class ProductSys {
	private String buyId;
	/**
	 * A String, unlike PlanProduct's product field, which is a ProductUser object.
	 */
	private String product;
	private String productName;
	private String buyPosition;
	private String crtUser;
	private String crtTm;
	private String updUser;
	private String updTm;
	/**
	 * The field has an m prefix but the accessors are getProductSysItem and setProductSysItem, so
	 * bean tools see the property as productSysItem.
	 */
	private ProductSysItem mProductSysItem;
	private String productJson;

	public String getProductJson() {
		return productJson;
	}

	public void setProductJson(String productJson) {
		this.productJson = productJson;
	}

	public ProductSysItem getProductSysItem() {
		return mProductSysItem;
	}

	public void setProductSysItem(ProductSysItem mProductSysItem) {
		this.mProductSysItem = mProductSysItem;
	}

	public String getBuyId() {
		return buyId;
	}

	public void setBuyId(String buyId) {
		this.buyId = buyId;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getBuyPosition() {
		return buyPosition;
	}

	public void setBuyPosition(String buyPosition) {
		this.buyPosition = buyPosition;
	}

	public String getCrtUser() {
		return crtUser;
	}

	public void setCrtUser(String crtUser) {
		this.crtUser = crtUser;
	}

	public String getCrtTm() {
		return crtTm;
	}

	public void setCrtTm(String crtTm) {
		this.crtTm = crtTm;
	}

	public String getUpdUser() {
		return updUser;
	}

	public void setUpdUser(String updUser) {
		this.updUser = updUser;
	}

	public String getUpdTm() {
		return updTm;
	}

	public void setUpdTm(String updTm) {
		this.updTm = updTm;
	}

	/**
	 * A ProductSysItem that was never set is printed as null.
	 * productJson is not printed.
	 */
	@Override
	public String toString() {
		return "ProductSys [mProductSysItem=" + mProductSysItem
				+ ", buyId=" + buyId + ", product=" + product
				+ ", productName=" + productName + ", buyPosition="
				+ buyPosition + ", crtUser=" + crtUser + ", crtTm=" + crtTm
				+ ", updUser=" + updUser + ", updTm=" + updTm + "]";
	}

}
