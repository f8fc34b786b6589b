/*
 * Loads the pro-store list: a List reply fills the adapter and hides the loading view, and
 * anything else shows the loading view's error state.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import com.cyrodex.idaishu.client.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class ProStoreListCallback implements ResultCallback {

	final MyProStoreFragment owner;
	ProStoreListCallback(MyProStoreFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object res) {
		if (res instanceof List) {
			owner.adapter
					.setItems((ArrayList) res);
			owner.loadingView2.hideAll();
		} else
			owner.loadingView2.showError();
	}
}
