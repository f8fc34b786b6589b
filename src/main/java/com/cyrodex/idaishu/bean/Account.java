/*
 * Holds one purchased item within a plan, adding purchase-side fields (real quantity, price,
 * address, note, accounting currency and its rate) on top of the item data inherited from
 * ProductUser. The two getMy methods choose a value by falling back from the purchase-side field
 * to the inherited one, so callers get a price or note whether or not the purchase fields were
 * filled. Prices are kept as strings, while the rate is a double.
 */
package com.cyrodex.idaishu.bean;

import com.cyrodex.idaishu.utils.ValidateUtils;

public class Account extends ProductUser {
	private static final long serialVersionUID = -5863876193537610330L;

	private String accountid;// 这个计划中的具体商品

	private long planid;// 计划ID

	private String currencyid;// 记账货币code

	private String currencyname;// 记账货币描述

	private double currencymf;// 相当于人民币的汇率

	private long realnum;// 实买数量

	private String realprice;// 实买价格

	private String realaddr;// 实际购买收货地址

	private String realnote;// 买手留言
	private String accountprice; // 计算出来的价格

	private String reqid;// 需求单号

	private int upisbuy;
	
	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public long getPlanid() {
		return planid;
	}

	public void setPlanid(long planid) {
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

	public long getRealnum() {
		return realnum;
	}

	public void setRealnum(long realnum) {
		this.realnum = realnum;
	}

	public String getRealprice() {
		return realprice;
	}

	public void setRealprice(String realprice) {
		this.realprice = realprice;
	}

	public String getRealaddr() {
		return realaddr;
	}

	public void setRealaddr(String realaddr) {
		this.realaddr = realaddr;
	}

	public String getRealnote() {
		return realnote;
	}

	public void setRealnote(String realnote) {
		this.realnote = realnote;
	}

	public String getAccountprice() {
		return accountprice;
	}

	public void setAccountprice(String accountprice) {
		this.accountprice = accountprice;
	}

	public String getReqid() {
		return reqid;
	}

	public void setReqid(String reqid) {
		this.reqid = reqid;
	}

	public double getCurrencymf() {
		return currencymf;
	}

	public void setCurrencymf(double currencymf) {
		this.currencymf = currencymf;
	}

	public int getUpisbuy() {
		return upisbuy;
	}

	public void setUpisbuy(int upisbuy) {
		this.upisbuy = upisbuy;
	}

	@Override
	public String toString() {
		// Lists only the fields declared in this class; inherited ProductUser state is not
		// printed.
		return "Account [accountid=" + accountid + ", planid=" + planid
				+ ", currencyid=" + currencyid + ", currencyname="
				+ currencyname + ", currencymf=" + currencymf + ", realnum="
				+ realnum + ", realprice=" + realprice + ", realaddr="
				+ realaddr + ", realnote=" + realnote + ", accountprice="
				+ accountprice + ", reqid=" + reqid + ", upisbuy=" + upisbuy
				+ "]";
	}

	/**
	 * Returns the first non-empty of accountprice, then realprice, then the inherited
	 * getUppriceref(), emptiness being judged by ValidateUtils.isEmpty; e.g. an empty accountprice
	 * and a realprice of "12.5" yield "12.5". The last fallback is returned without any emptiness
	 * check.
	 */
	public String getMyAccountPrice() {
		if (!ValidateUtils.isEmpty(accountprice)) {
			return accountprice;
		} else if (!ValidateUtils.isEmpty(realprice)) {
			return realprice;
		} else
			return this.getUppriceref();
	}
	
	/**
	 * Same fallback pattern: realnote when it is non-empty, otherwise the inherited getUpnote() as
	 * it stands.
	 */
	public String getMyRealNote() {
		if (!ValidateUtils.isEmpty(realnote)) {
			return realnote;
		} else
			return this.getUpnote();
	}

}
