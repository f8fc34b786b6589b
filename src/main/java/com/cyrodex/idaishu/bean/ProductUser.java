/*
 * Holds one user product record (name, reference price and address, brand, region, quantities,
 * flags, owner, audit times, sync state and shop details) as a Serializable bean of getters and
 * setters. PlanProduct holds it as a field and MyBegBuy builds it by parsing JSON, and toString
 * prints every field.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

public class ProductUser implements Serializable {

	private static final long serialVersionUID = 4887527397447195334L;
	/**
	 * The same id name appears in PlanProductBase and MyBegBuy; records are matched by value only.
	 */
	private String upid;
	private String upname;
	private String uppriceref;
	// 是否进口
	private int isimport;
	/**
	 * A long, while regionid below is a String, so the two ids default differently when unset: 0
	 * versus null.
	 */
	private long brandid;
	private String uppic;
	private String brandname;
	/**
	 * upnum and renum are longs that read 0 when never set.
	 */
	private long upnum;
	private long renum;
	private String upnote;
	/**
	 * Separate from addreshop and shopAddr below; each address is set on its own and none is
	 * copied into another.
	 */
	private String upaddrref;
//	收货地址，为用户指定的用方收货地址，用于邮寄时
	private String addreshop;
	private String regionid;
	private String regionname;
	// 是否我的最爱
	private int islove;
	// 是否我的收藏
	private int isgoods;
	// 是否计划外
	private String upstauts;
	// owner 接单人
	private String owner;
	/**
	 * Not derived from owner; both must be set.
	 */
	private String ownerName;
	// 创建时间
	private long crttm;
	// 接单人
	private String crtuser;
	// 上次修改时间
	private long updtm;
	// 修改人
	private String upduser;
	//0新创建未同步
	//1已经同步
	private String sync;
	//购买此商品店铺地址
	private String shopAddr;
	//购买此商品店铺名称
	private String shopName;

	public String getUpid() {
		return upid;
	}

	public void setUpid(String upid) {
		this.upid = upid;
	}

	public String getUpname() {
		return upname;
	}

	public void setUpname(String upname) {
		this.upname = upname;
	}

	public String getUppriceref() {
		return uppriceref;
	}

	public void setUppriceref(String uppriceref) {
		this.uppriceref = uppriceref;
	}

	public long getBrandid() {
		return brandid;
	}

	public String getUppic() {
		return uppic;
	}

	public void setUppic(String uppic) {
		this.uppic = uppic;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public long getUpnum() {
		return upnum;
	}

	public void setUpnum(long upnum) {
		this.upnum = upnum;
	}

	public String getUpnote() {
		return upnote;
	}

	public long getRenum() {
		return renum;
	}

	public void setRenum(long renum) {
		this.renum = renum;
	}

	public void setUpnote(String upnote) {
		this.upnote = upnote;
	}

	public String getUpaddrref() {
		return upaddrref;
	}

	public void setUpaddrref(String upaddrref) {
		this.upaddrref = upaddrref;
	}

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public String getRegionname() {
		return regionname;
	}

	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}

	/**
	 * isimport, islove and isgoods are ints that read 0 when unset; nothing limits them to 0 or 1.
	 */
	public int getIsimport() {
		return isimport;
	}

	public void setIsimport(int isimport) {
		this.isimport = isimport;
	}

	public int getIslove() {
		return islove;
	}

	public void setIslove(int islove) {
		this.islove = islove;
	}

	public int getIsgoods() {
		return isgoods;
	}

	public void setIsgoods(int isgoods) {
		this.isgoods = isgoods;
	}

	public void setBrandid(long brandid) {
		this.brandid = brandid;
	}

	/**
	 * The field and its accessors share the spelling upstauts, so the bean property is upstauts;
	 * it is text, not an int like the flags.
	 */
	public String getUpstauts() {
		return upstauts;
	}

	public void setUpstauts(String upstauts) {
		this.upstauts = upstauts;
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

	/**
	 * crttm and updtm are longs here but Strings in PlanProductBase and ProductSysItem, so moving
	 * times between them needs a conversion; this class fixes no unit.
	 */
	public long getCrttm() {
		return crttm;
	}

	public void setCrttm(long crttm) {
		this.crttm = crttm;
	}

	public long getUpdtm() {
		return updtm;
	}

	public void setUpdtm(long updtm) {
		this.updtm = updtm;
	}

	public String getCrtuser() {
		return crtuser;
	}

	public void setCrtuser(String crtuser) {
		this.crtuser = crtuser;
	}

	public String getAddreshop() {
		return addreshop;
	}

	public void setAddreshop(String addreshop) {
		this.addreshop = addreshop;
	}

	public String getUpduser() {
		return upduser;
	}

	public void setUpduser(String upduser) {
		this.upduser = upduser;
	}

	/**
	 * Returns the text "0" or "1" from the field comment, or null when setSync was never called.
	 */
	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public String getShopAddr() {
		return shopAddr;
	}

	public void setShopAddr(String shopAddr) {
		this.shopAddr = shopAddr;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * Prints all fields except serialVersionUID in declaration order; number fields show 0 and
	 * String fields show null when unset.
	 */
	@Override
	public String toString() {
		return "ProductUser [upid=" + upid + ", upname=" + upname
				+ ", uppriceref=" + uppriceref + ", isimport=" + isimport
				+ ", brandid=" + brandid + ", uppic=" + uppic + ", brandname="
				+ brandname + ", upnum=" + upnum + ", renum=" + renum
				+ ", upnote=" + upnote + ", upaddrref=" + upaddrref
				+ ", addreshop=" + addreshop + ", regionid=" + regionid
				+ ", regionname=" + regionname + ", islove=" + islove
				+ ", isgoods=" + isgoods + ", upstauts=" + upstauts
				+ ", owner=" + owner + ", ownerName=" + ownerName + ", crttm="
				+ crttm + ", crtuser=" + crtuser + ", updtm=" + updtm
				+ ", upduser=" + upduser + ", sync=" + sync + ", shopAddr="
				+ shopAddr + ", shopName=" + shopName + "]";
	}

}
