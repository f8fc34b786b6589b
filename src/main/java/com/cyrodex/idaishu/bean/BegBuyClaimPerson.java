/*
 * Serializable record of who claimed an item in a plan: plan, item and status identifiers, owner
 * and claimer details, and audit user IDs. Every field, including the IDs and the status code, is
 * a String, so callers compare text and must parse values before doing arithmetic.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

public class BegBuyClaimPerson implements Serializable {
	private static final long serialVersionUID = -2642404757613751275L;
	/**
	 * Held separately from pupid; this class neither derives nor checks one from the other.
	 */
	private String planProductId;
	private String planid; // 计划 ID
	private String upid; // 商品ID
	/**
	 * Compare as text, e.g. "1".equals(upisbuy), because this is a String rather than the int used
	 * for the same name in Account.
	 */
	private String upisbuy; // 待买0，已经买到1，不买2
	private String owner; // 核对人的手机号
	private String ownerName;
	private String upduser; // 用户ID
	private String pupid;
	private String crtuser;
	private String userName;
	private String userImg;
	
	public String getPupid() {
		return pupid;
	}
	public void setPupid(String pupid) {
		this.pupid = pupid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public String getPlanProductId() {
		return planProductId;
	}
	public void setPlanProductId(String planProductId) {
		this.planProductId = planProductId;
	}
	public String getPlanid() {
		return planid;
	}
	public void setPlanid(String planid) {
		this.planid = planid;
	}
	public String getUpid() {
		return upid;
	}
	public void setUpid(String upid) {
		this.upid = upid;
	}
	public String getUpisbuy() {
		return upisbuy;
	}
	public void setUpisbuy(String upisbuy) {
		this.upisbuy = upisbuy;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public String getUpduser() {
		return upduser;
	}
	public void setUpduser(String upduser) {
		this.upduser = upduser;
	}
	public String getCrtuser() {
		return crtuser;
	}
	public void setCrtuser(String crtuser) {
		this.crtuser = crtuser;
	}
	
	

}
