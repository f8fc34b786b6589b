/*
 * Holds one request entry whose plan and product data are kept as JSON strings, and turns those
 * strings into BegBuyPlanProduct and ProductUser objects through JsonUtil the first time getPlan
 * or getPro is called. The parsed objects are cached in plan and pro, which have no setters, so
 * the JSON strings are the only way to fill them.
 */
package com.cyrodex.idaishu.bean;

import com.cyrodex.idaishu.client.JsonUtil;

import java.io.Serializable;

public class MyBegBuy implements Serializable{

	private static final long serialVersionUID = 4298112632312757707L;
	
	private String accountId;
	private String requpid;
	private String reqid;
	private String upid;
	private String product;
	private String planProduct;
	private int status;
	private long crtuser;
	private String crttm;
	private String uptm;
	private String upuser;
	private String userName;
	
	private BegBuyPlanProduct plan;
	private ProductUser pro;
	
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	/**
	 * Parses planProduct only while plan is still null; if parsing gives null, the next call tries
	 * again, and once an object is cached a later setPlanProduct no longer changes what this
	 * returns.
	 */
	public BegBuyPlanProduct getPlan() {
		if(this.plan == null && this.planProduct != null)
			this.plan = JsonUtil.parseBean(this.planProduct, BegBuyPlanProduct.class);
		return plan;
	}
	/**
	 * Same lazy parse of product into pro, so set the product string before the first call.
	 */
	public ProductUser getPro() {
		if(this.pro == null && this.product != null)
			this.pro = JsonUtil.parseBean(this.product, ProductUser.class);
		return pro;
	}
	public String getRequpid() {
		return requpid;
	}
	public void setRequpid(String requpid) {
		this.requpid = requpid;
	}
	public String getReqid() {
		return reqid;
	}
	public void setReqid(String reqid) {
		this.reqid = reqid;
	}
	public String getUpid() {
		return upid;
	}
	public void setUpid(String upid) {
		this.upid = upid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getCrtuser() {
		return crtuser;
	}
	public void setCrtuser(long crtuser) {
		this.crtuser = crtuser;
	}
	/**
	 * 收藏时间
	 */
	public String getCrttm() {
		return crttm;
	}
	public void setCrttm(String crttm) {
		this.crttm = crttm;
	}
	/**
	 * 发帖人用户账号
	 */
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * 收藏人用户账号
	 */
	public String getUpuser() {
		return upuser;
	}
	public void setUpuser(String upuser) {
		this.upuser = upuser;
	}
	
	public String getUptm() {
		return uptm;
	}
	public void setUptm(String uptm) {
		this.uptm = uptm;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public String getProduct() {
		return product;
	}
	
	public String getPlanProduct() {
		return planProduct;
	}
	public void setPlanProduct(String planProduct) {
		this.planProduct = planProduct;
	}
	
	
}
