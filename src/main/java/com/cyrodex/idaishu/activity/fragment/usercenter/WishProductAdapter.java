/*
 * Wish-list adapter whose delete action asks MyWishProductFragment to delete the row's product by
 * upid, passing the position so the delete reply can remove that row.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import android.content.Context;

import com.cyrodex.idaishu.activity.fragment.usercenter.adapter.MyProStoreAdapter;

class WishProductAdapter extends MyProStoreAdapter {
	
	final MyWishProductFragment wishFragment;
	WishProductAdapter(MyWishProductFragment wishFragment, Context context) {
		super(context);
		this.wishFragment = wishFragment;
	}

	@Override
	public void onDeleteItem(int position) {
		wishFragment.deleteWish(wishFragment.adapter.getItemAt(position).getUpid(), position);
	}
}
