/*
 * Receives a fetched ProductUser, marks it as loved and uploads it to the server as a one-element
 * list with the session token, with the reply going to AddFavoriteResultCallback.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

class AddFavoriteCallback implements ResultCallback {

	final GoodDetailedFragment fragment;

	AddFavoriteCallback(GoodDetailedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object res) {
		DialogUtils.showLoading(fragment.activity);

		List<ProductUser> prodList = new ArrayList<>(1);
		prodList.add((ProductUser) res);
		// The list's only element is the same object as res, so the flag is set on the fetched
		// product itself before the upload.
		prodList.get(0).setIslove(1);
	
		ServerApi.createProduct(prodList, UserSession.getToken(),
				new AddFavoriteResultCallback(this));
	}

}
