/*
 * Forwards a trash tap to MyProStoreAdapter.onDeleteItem with the position captured when the row
 * was bound, ignoring the clicked view.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.adapter;

import android.view.View;

class TrashClickListener implements View.OnClickListener{
			    	private final int position;
	final MyProStoreAdapter adapter;
			    	TrashClickListener(MyProStoreAdapter adapter, int position){
			    		this.adapter=adapter;
			    		this.position=position;
			    	}

					@Override
					public void onClick(View v) {
						adapter.onDeleteItem(position);
					}
				}
