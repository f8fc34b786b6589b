/*
 * Handles a tap in everyone's product list by closing the bottom popup later and filling the
 * chosen product.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.view.View;
import android.widget.AdapterView;

class OwnProdouctEveryoneClickListener implements AdapterView.OnItemClickListener {
	
	final OwnProdouctActivity activity;
	
	OwnProdouctEveryoneClickListener(OwnProdouctActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// dismissBottomLater is called before fillProduct; both flags are true, as for an intent
		// product.
		activity.dismissBottomLater();
		activity.fillProduct(activity.everyoneBuyLayout
				.getProductUser(position), true, true);
	}

}
