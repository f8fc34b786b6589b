/*
 * Holds one currency's exchange-rate entry (currency id, rate, a linking id, English and Chinese
 * names) as a Serializable bean with plain getters and setters and no checks.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

public class ExchangeRate implements Serializable {
	private static final long serialVersionUID = 1508162605147528634L;
	//币种id
	private String mcode;
	//汇率
	private double mf;
	//经过mcode与自己本地的币种id进行完全关联
	private String mid;
	//币种名 英
	private String mnameen;
	//币种名 中
	private String nnamecn;
	
	public ExchangeRate() {
		super();
	}
	
	public String getMcode() {
		return mcode;
	}

	public void setMcode(String mcode) {
		this.mcode = mcode;
	}

	/**
	 * Returns 0.0 when setMf was never called, since mf is a primitive double.
	 */
	public double getMf() {
		return mf;
	}
	public void setMf(double mf) {
		this.mf = mf;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getMnameen() {
		return mnameen;
	}
	public void setMnameen(String mnameen) {
		this.mnameen = mnameen;
	}
	public String getNnamecn() {
		return nnamecn;
	}

	public void setNnamecn(String nnamecn) {
		this.nnamecn = nnamecn;
	}
	
}
