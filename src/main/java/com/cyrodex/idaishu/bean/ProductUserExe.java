/*
 * Pairs a ProductUser with a PlanProduct, each set on its own; it holds them as given and, unlike
 * both of its parts, is not Serializable.
 */
package com.cyrodex.idaishu.bean;

public class ProductUserExe {

	private ProductUser mProductUser;
	private PlanProduct mPlanProduct;

	public PlanProduct getPlanProduct() {
		return mPlanProduct;
	}

	public void setPlanProduct(PlanProduct mPlanProduct) {
		this.mPlanProduct = mPlanProduct;
	}

	public ProductUser getProductUser() {
		return mProductUser;
	}

	public void setProductUser(ProductUser mProductUser) {
		this.mProductUser = mProductUser;
	}

}
