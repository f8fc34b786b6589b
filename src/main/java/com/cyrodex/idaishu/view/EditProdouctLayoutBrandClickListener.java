/*
 * Opens the shop address selection screen for the product's brand. If the product user is missing,
 * or its brand name is null or blank, it shows a brand-input toast instead.
 */
package com.cyrodex.idaishu.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.shop.ShopAddrSelectActivity;
import com.cyrodex.idaishu.utils.ToastUtils;

class EditProdouctLayoutBrandClickListener implements View.OnClickListener {

	final EditProdouctLayout layout;
	
	EditProdouctLayoutBrandClickListener(EditProdouctLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		// trim makes a brand of only spaces count as empty.
		if (layout.productUser == null || 
				layout.productUser.getBrandname() == null || 
				layout.productUser.getBrandname().trim().equals("")) {
			ToastUtils.showLongToastRes(R.string.hint_input_brand);
		} else {
			Intent intent = new Intent(layout.getContext(), ShopAddrSelectActivity.class);
			// The brand name is passed under the "brand" extra key.
			intent.putExtra("brand", layout.productUser.getBrandname());
			((Activity)layout.getContext()).startActivityForResult(intent, 20);
		}
	}
	
}
