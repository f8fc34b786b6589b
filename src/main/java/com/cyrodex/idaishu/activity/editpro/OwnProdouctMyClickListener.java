/*
 * Handles a tap in the user's own product list. It closes the bottom popup later and fills that
 * product with both flags true.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.view.View;
import android.widget.AdapterView;

class OwnProdouctMyClickListener implements AdapterView.OnItemClickListener {
	
	final OwnProdouctActivity activity;
	
	OwnProdouctMyClickListener(OwnProdouctActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.dismissBottomLater();
		// position indexes myBuyLayout's user products.
		activity.fillProduct(activity.myBuyLayout
				.getUserProduct(position), true, true);
	}

}
