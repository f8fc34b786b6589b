/*
 * Adds a full ProductUser to PlanProductBase's plan-item fields; product is public, so it can be
 * set directly instead of through setProduct.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

public class PlanProduct extends PlanProductBase implements Serializable{

	private static final long serialVersionUID = 8681504815475571717L;

	public ProductUser product;

	public ProductUser getProduct() {
		return product;
	}

	public void setProduct(ProductUser product) {
		this.product = product;
	}
	
	
}
