/*
 * Snapshot of a plan's accounting for one owner, keeping the item list as a JSON string in product
 * and a total in sumaccount. getProductList turns that JSON into Account objects through JsonUtil
 * on first use and caches the result in pList.
 */
package com.cyrodex.idaishu.bean;

import com.cyrodex.idaishu.client.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountHistory implements Serializable {
	private static final long serialVersionUID = 1863365932772545982L;
	private long id;
	/**
	 * Cache filled by getProductList. It has no setter and is never cleared, so changing product
	 * after a successful parse does not change the returned list.
	 */
	private List<Account> pList;
	private String sumaccount;
	private long planid;
	private String product;
	private long ownerid;
	private String ownername;
	private long crtuser;
	private String crttm;
	private long upduser;
	private String updtm;

	
	
	/**
	 * Parse failures are swallowed and leave pList null, so the next call tries again. A null
	 * product or a failed parse yields a fresh empty list, never null. On success the cached list
	 * itself is returned, so changes made by callers persist.
	 */
	public List<Account> getProductList() {
		if (pList == null && product != null) {
			try {
				pList = JsonUtil.parseList(product, Account.class);
			} catch (Exception e) {
			}
		}
		return pList == null ? new ArrayList<Account>(0) : pList;
	}
	
	public String getOwnername() {
		return ownername;
	}

	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getPlanid() {
		return planid;
	}
	public void setPlanid(long planid) {
		this.planid = planid;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public String getSumaccount() {
		return sumaccount;
	}
	public void setSumaccount(String sumaccount) {
		this.sumaccount = sumaccount;
	}
	public long getOwnerid() {
		return ownerid;
	}
	public void setOwnerid(long ownerid) {
		this.ownerid = ownerid;
	}
	public long getCrtuser() {
		return crtuser;
	}
	public void setCrtuser(long crtuser) {
		this.crtuser = crtuser;
	}
	public String getCrttm() {
		return crttm;
	}
	public void setCrttm(String crttm) {
		this.crttm = crttm;
	}
	public long getUpduser() {
		return upduser;
	}
	public void setUpduser(long upduser) {
		this.upduser = upduser;
	}
	public String getUpdtm() {
		return updtm;
	}
	public void setUpdtm(String updtm) {
		this.updtm = updtm;
	}
	
	
	
}
