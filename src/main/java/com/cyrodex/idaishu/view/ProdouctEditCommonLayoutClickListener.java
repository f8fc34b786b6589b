/*
 * Dispatches taps on the product edit controls. Every click first copies the edit layout's info
 * text into the input layout. Close finishes editing, and each other button opens its editor.
 * Brand and name are refused with a limit toast while isEditMid is true.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.utils.ToastUtils;

class ProdouctEditCommonLayoutClickListener implements View.OnClickListener {

	final ProdouctEditCommonLayout layout;
	
	ProdouctEditCommonLayoutClickListener(ProdouctEditCommonLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		// This runs before the switch, so even the close button syncs the text.
		layout.inputLayout.setData(layout.editLayout.getInfoText());
		switch (v.getId()) {
		case R.id.layoutClose:
			layout.finishEdit();
			break;
		case R.id.btnBrand:
			// Price, quantity, remark and address open with no isEditMid check.
			if (!layout.inputLayout.isEditMid()) {
				layout.inputLayout.showEditor(v.getId());
			} else {
				ToastUtils.showLongToastRes(R.string.toast_pro_edit_limit);
			}
			break;
		case R.id.btnName:
			if (!layout.inputLayout.isEditMid()) {
				layout.inputLayout.showEditor(v.getId());
			} else {
				ToastUtils.showLongToastRes(R.string.toast_pro_edit_limit);
			}
			break;
		case R.id.btnPrice:
			layout.inputLayout.showEditor(v.getId());
			break;
		case R.id.btnQuantity:
			layout.inputLayout.showEditor(v.getId());
			break;
		case R.id.btnRemark:
			layout.inputLayout.showEditor(v.getId());
			break;
		case R.id.btnReferAdd:
			layout.inputLayout.showEditor(v.getId());
			break;
		}
	}
	
}
