/*
 * Static helpers that turn possibly null or empty bean fields into display text, substituting the
 * fixed label "其他" or an empty string when a value is missing. The region helpers also build a
 * picture URL.
 */
package com.cyrodex.idaishu.common;

import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.Region;

public class DisplayNames {

	/**
	 * The PlanProduct and Account overloads behave the same way: a null or "" value gives the
	 * fallback label, and whitespace is returned as it is.
	 */
	public static String getOwnerDisplay(PlanProduct pProduct) {
		if (pProduct.getOwner() != null && !pProduct.getOwner().equals("")) {
			return pProduct.getOwner();
		} else {
			return "其他";
		}
	}

	public static String getOwnerDisplay(Account pProduct) {
		if (pProduct.getOwner() != null && !pProduct.getOwner().equals("")) {
			return pProduct.getOwner();
		} else {
			return "其他";
		}
	}
	
	public static String getOwnerNameDisplay(PlanProduct pProduct) {
		if (pProduct.getOwnerName() != null && !pProduct.getOwnerName().equals("")) {
			return pProduct.getOwnerName();
		} else {
			return "其他";
		}
	}

	public static String getOwnerNameDisplay(Account pProduct) {
		if (pProduct.getOwnerName() != null && !pProduct.getOwnerName().equals("")) {
			return pProduct.getOwnerName();
		} else {
			return "其他";
		}
	}
	
	/**
	 * The branch depends only on whether addreshop is null. Non-null shows shopName and null shows
	 * upaddrref, each falling back to the label when null or empty.
	 */
	public static String getShopDisplayName(ProductUser product) {
		if (product.getAddreshop() != null) {

			return product.getShopName() != null && !product.getShopName().equals("") ? product
					.getShopName()
					: "其他";
		} else {
			return product.getUpaddrref() != null && !product.getUpaddrref().equals("") ? product
					.getUpaddrref() : "其他";
		}
	}

	public static String getBrandDisplayName(ProductUser product) {
		return product.getBrandname() != null && !product.getBrandname().equals("") ? product
				.getBrandname() : "其他";

	}
	
	/**
	 * cityCn wins when non-empty. Otherwise countryCn is returned even if it is "", and "" is
	 * returned only when countryCn is null.
	 */
	public static String getRegionDisplayName(Region region) {
		return region.getCityCn() != null && !region.getCityCn().equals("") ? region.getCityCn()
				: region.getCountryCn() != null ? region.getCountryCn() : "";

	}
	
	/**
	 * A regionPic that already contains ".png" is used as is; otherwise the region ID is appended,
	 * e.g. "img/regions" with ID 5 gives "img/regions/5.png".
	 */
	public static String getRegionPicUrl(Region region) {
		return region.getRegionPic().contains(".png") ? region.getRegionPic()
				: region.getRegionPic() + "/" + region.getRegionId() + ".png";
	}
}
