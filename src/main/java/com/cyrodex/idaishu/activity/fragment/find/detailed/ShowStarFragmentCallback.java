/*
 * Opens a GoodDetailedStarFragment as a dialog for the fetched ProductUser, together with the
 * goods of the fragment reached through the owner.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;

class ShowStarFragmentCallback implements ResultCallback {

	final GoodDetailedFragment.MX owner;

	ShowStarFragmentCallback(GoodDetailedFragment.MX owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object data) {
		GoodDetailedStarFragment fragment =
				new GoodDetailedStarFragment();
		fragment.setFromData((ProductUser)data, 
				owner.fragment.goods);
		CommonUtils.showDialogFragment(
				fragment, owner.fragment.activity);
	}
}
