/*
 * Receives the product-list result. A list is stored in activity.productList, shown through a
 * HelpBuyAdapter, and all list-state views are hidden; anything else shows the controller's error
 * view.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.activity.fragment.buy.adapter.HelpBuyAdapter;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class BuyForOtherDataListener implements ResultCallback {
	
	final BuyForOtherActivity activity;
	
	BuyForOtherDataListener(BuyForOtherActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object resultObj) {
		// A null result fails instanceof and shows the error view.
		if (resultObj instanceof List<?>) {
			activity.listView.setAdapter(new HelpBuyAdapter(activity,
					activity.productList = (List) resultObj));
			activity.listController.hideAll();
		} else {
			activity.listController.showError();
		}
	}

}
