/*
 * Opens AddProdouctActivity for a fetched product. The result is cast to ProductUser, put in the
 * intent under the "product" extra, and started from the fragment reached through the JS bridge
 * owner.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.content.Intent;

import com.cyrodex.idaishu.activity.quickadd.AddProdouctActivity;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;

class OpenAddProductCallback implements ResultCallback {
	
	final GoodDetailedFragment.ProductJsBridge owner;

	OpenAddProductCallback(GoodDetailedFragment.ProductJsBridge owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object res) {
		Intent intent = new Intent(
					owner.fragment.activity, 
					AddProdouctActivity.class);
		intent.putExtra("product", (ProductUser)res);
		owner.fragment.startActivity(intent);
	}
	
}
