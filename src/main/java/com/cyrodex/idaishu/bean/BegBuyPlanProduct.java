/*
 * Serializable link between a plan and one of its items, recording purchase status, the checking
 * owner, who claimed the item through reqid, and creation and update audit fields. It shares most
 * fields with BegBuyClaimPerson but adds reqid and the two timestamps and lacks planProductId and
 * userImg. All values, including IDs and times, are Strings.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

public class BegBuyPlanProduct implements Serializable {
	private static final long serialVersionUID = 7732440797572474555L;
	private String pupid;
	private String planid; // 计划 ID
	private String upid; // 商品ID
	private String upisbuy; // 待买0，已经买到1，不买2
	private String owner; // 核对人的手机号
	private String ownerName;
	private String reqid; // 这个单品被谁认领了
	/**
	 * Creation and update times are plain strings; nothing here parses or orders them.
	 */
	private String crttm;
	private String crtuser;
	private String updtm;
	private String upduser;
	private String userName;
	
	public String getUpduser() {
		return upduser;
	}

	public void setUpduser(String upduser) {
		this.upduser = upduser;
	}

	public String getPupid() {
		return pupid;
	}

	public void setPupid(String pupid) {
		this.pupid = pupid;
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

	public String getReqid() {
		return reqid;
	}

	public void setReqid(String reqid) {
		this.reqid = reqid;
	}

	public String getCrttm() {
		return crttm;
	}

	public void setCrttm(String crttm) {
		this.crttm = crttm;
	}

	public String getCrtuser() {
		return crtuser;
	}

	public void setCrtuser(String crtuser) {
		this.crtuser = crtuser;
	}

	public String getUpdtm() {
		return updtm;
	}

	public void setUpdtm(String updtm) {
		this.updtm = updtm;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
