/*
 * Adapter for the pro-store list whose delete action asks MyProStoreFragment to delete the row's
 * product by upid, passing the position so the delete reply can remove that row.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import android.content.Context;

import com.cyrodex.idaishu.activity.fragment.usercenter.adapter.MyProStoreAdapter;

class MyProStoreItemAdapter extends MyProStoreAdapter {

	final MyProStoreFragment proStoreFragment;
	MyProStoreItemAdapter(MyProStoreFragment proStoreFragment, Context context) {
		super(context);
		this.proStoreFragment = proStoreFragment;
	}

	@Override
	public void onDeleteItem(int position) {
		proStoreFragment.deleteProduct(proStoreFragment.adapter.getItemAt(position).getUpid(), position);
	}
}
