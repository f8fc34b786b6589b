/*
 * Save callback that binds the saved product user into the edit layout with flags true and false,
 * then records the save state using the input layout's current isEditMid flag.
 */
package com.cyrodex.idaishu.view;

import com.cyrodex.idaishu.bean.ProductUser;

class ProdouctEditCommonLayoutUserPickListener implements ProdouctEditCommonLayout.SaveListener {

	final ProdouctEditCommonLayout layout;
	
	ProdouctEditCommonLayoutUserPickListener(ProdouctEditCommonLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onSave(ProductUser user) {
		layout.editLayout.bindProductUser(user, true, false);
		layout.saveState(user, true, layout.inputLayout.isEditMid());
	}
	
}
