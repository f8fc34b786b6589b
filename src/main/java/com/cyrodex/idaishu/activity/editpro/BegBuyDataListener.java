/*
 * Receives the wish-list load result. A list is stored in activity.wishes, shown through a
 * MyWishAdapter and revealed with showList; anything else shows the error state.
 */
package com.cyrodex.idaishu.activity.editpro;

import com.cyrodex.idaishu.activity.fragment.buy.adapter.MyWishAdapter;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class BegBuyDataListener implements ResultCallback {
	
	final BegBuyActivity activity;
	
	BegBuyDataListener(BegBuyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object resultObj) {
		// A null result fails instanceof too, so it takes the error path. The assignment inside
		// the adapter call makes activity.wishes and the adapter hold the same list.
		if (resultObj instanceof List<?>) {
			activity.listView.setAdapter(
					new MyWishAdapter(activity, activity.wishes = (List) resultObj));
			activity.showList();
		} else {
			activity.showError();
		}
	}

}
