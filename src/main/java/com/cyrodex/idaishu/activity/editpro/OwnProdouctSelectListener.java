/*
 * Called when a product is picked in the side panel. It fills the product, choosing the first
 * fillProduct flag by ownership, then tries to close the side content.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.utils.UserSession;

class OwnProdouctSelectListener implements ResultCallback {
	
	final OwnProdouctActivity activity;
	
	OwnProdouctSelectListener(OwnProdouctActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object data) {
		ProductUser user = (ProductUser) data;
		// 判断是否选择了自己拥有的商品
		if (user.getOwner().equals(
				UserSession.getUserId())) {
			activity.fillProduct(user, true, false);
		} else {
			activity.fillProduct(user, false, false);
		}
		// Runs on both branches, after fillProduct.
		activity.sideLayout.tryHideContent();
	}

}
