/*
 * Serializable holder for one delivery address, with every field kept as text, the id and the
 * default flag included. It has no behaviour beyond its getters and setters.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * A delivery address; addrStatus "1" marks the default one.
 */
public class Address implements Serializable {

	/**
	 * Java serialization rejects a stream whose version id differs, so change this only when
	 * stored forms must stop being read.
	 */
	private static final long serialVersionUID = -4513376215503478286L;

	private String addrId;
	private String addrName;
	private String addrTel;
	private String addrProvince;
	private String addrCity;
	private String addrDetail;
	/**
	 * Kept as a text code, not a boolean, so checks compare strings.
	 */
	private String addrStatus;

	public Address() {
		super();
	}

	public String getAddrId() {
		return addrId;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}

	public String getAddrName() {
		return addrName;
	}

	public void setAddrName(String addrName) {
		this.addrName = addrName;
	}

	public String getAddrTel() {
		return addrTel;
	}

	public void setAddrTel(String addrTel) {
		this.addrTel = addrTel;
	}

	public String getAddrProvince() {
		return addrProvince;
	}

	public void setAddrProvince(String addrProvince) {
		this.addrProvince = addrProvince;
	}

	public String getAddrCity() {
		return addrCity;
	}

	public void setAddrCity(String addrCity) {
		this.addrCity = addrCity;
	}

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public String getAddrStatus() {
		return addrStatus;
	}

	public void setAddrStatus(String addrStatus) {
		this.addrStatus = addrStatus;
	}

}
