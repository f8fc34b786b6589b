/*
 * Holds the fields of one item in a plan (ids, actual price, quantity, address and note, currency,
 * bought flag, owner, audit data and sync flag) as plain getters and setters that PlanProduct
 * inherits.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * Shared plan-item fields. Serializable, so a serialized PlanProduct keeps them.
 */
public class PlanProductBase implements Serializable {

	/**
	 * reqid, upid and planid tie this item to other records by value only; no object links are
	 * held.
	 */
	private String reqid;
	private String upid;
	private String pupid;
	private String planid;
	/**
	 * Price kept as text beside a separate currency id and name; nothing here converts it or
	 * checks it against the currency.
	 */
	private String uppricereal;
	/**
	 * A long, so an unset quantity reads 0 rather than null.
	 */
	private long upnumreal;
	private String currencyid;
	private String currencyname;
	private String upaddrreal;
	private String upnotereal;
	/**
	 * An int flag that defaults to 0; the class accepts any int.
	 */
	private int upisbuy;
	/**
	 * Times are Strings here, while ProductUser holds crttm and updtm as longs, so copying between
	 * the two needs a conversion.
	 */
	private String crttm;
	private String updtm;
	private String owner;
	/**
	 * Stored apart from owner; setting one never updates the other.
	 */
	private String ownerName;
	private String crtuser;
	private String upduser;
	//0新创建未同步
	//1已经同步
	private String sync;

	/**
	 * Returns the text "0" or "1" from the comment above, or null when setSync was never called.
	 */
	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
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

	public String getCurrencyid() {
		return currencyid;
	}

	public void setCurrencyid(String currencyid) {
		this.currencyid = currencyid;
	}

	public String getCurrencyname() {
		return currencyname;
	}

	public void setCurrencyname(String currencyname) {
		this.currencyname = currencyname;
	}

	public String getUppricereal() {
		return uppricereal;
	}

	public void setUppricereal(String uppricereal) {
		this.uppricereal = uppricereal;
	}

	public long getUpnumreal() {
		return upnumreal;
	}

	public String getUpaddrreal() {
		return upaddrreal;
	}

	public void setUpnumreal(long upnumreal) {
		this.upnumreal = upnumreal;
	}

	public void setUpaddrreal(String upaddrreal) {
		this.upaddrreal = upaddrreal;
	}

	public String getUpnotereal() {
		return upnotereal;
	}

	public void setUpnotereal(String upnotereal) {
		this.upnotereal = upnotereal;
	}

	public int getUpisbuy() {
		return upisbuy;
	}

	public void setUpisbuy(int upisbuy) {
		this.upisbuy = upisbuy;
	}

	public String getCrttm() {
		return crttm;
	}

	public void setCrttm(String crttm) {
		this.crttm = crttm;
	}

	public String getUpdtm() {
		return updtm;
	}

	public void setUpdtm(String updtm) {
		this.updtm = updtm;
	}

	public String getUpid() {
		return upid;
	}

	public void setUpid(String upid) {
		this.upid = upid;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getCrtuser() {
		return crtuser;
	}

	public void setCrtuser(String crtuser) {
		this.crtuser = crtuser;
	}

	public String getUpduser() {
		return upduser;
	}

	public void setUpduser(String upduser) {
		this.upduser = upduser;
	}

}
