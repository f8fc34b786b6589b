/*
 * Holder of one order with its product and delivery address as nested objects. The id and the
 * status are ints while the price stays text.
 */
package com.cyrodex.idaishu.bean;

/**
 * An order: ostatus 0 unpaid, 1 paid, 2 shipped, 3 finished. Not Serializable, like its
 * ProductSysItem.
 */
public class Order {

	private int oid;
	private String oprice;
	/**
	 * Kept as an int, unlike the text status codes of the other beans here.
	 */
	private int ostatus;
	private ProductSysItem product;
	private Address userAddr;

	public Order() {
		super();
	}

	public int getOid() {
		return oid;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}

	public String getOprice() {
		return oprice;
	}

	public void setOprice(String oprice) {
		this.oprice = oprice;
	}

	public int getOstatus() {
		return ostatus;
	}

	public void setOstatus(int ostatus) {
		this.ostatus = ostatus;
	}

	public ProductSysItem getProduct() {
		return product;
	}

	public void setProduct(ProductSysItem product) {
		this.product = product;
	}

	public Address getUserAddr() {
		return userAddr;
	}

	public void setUserAddr(Address userAddr) {
		this.userAddr = userAddr;
	}

}
