/*
 * Handles the soft keyboard's action key in the product input form. Invalid input consumes the
 * action by returning true. Valid input is applied to its view first. DONE then commits the
 * product, and NEXT moves editing along a fixed chain of fields, posting a follow-up task on the
 * next field.
 */
package com.cyrodex.idaishu.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

class InputProdouctLayoutEditorActionListener implements TextView.OnEditorActionListener {

	final InputProdouctLayout layout;
	
	InputProdouctLayoutEditorActionListener(InputProdouctLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (layout.isValidInput(v)) {
			layout.applyInputToView();
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				layout.commitProduct();
			} else if (actionId == EditorInfo.IME_ACTION_NEXT) {
				// Order: brand to name to price to quantity to remark to address. Address goes
				// back to remark without a posted task.
				switch (layout.currentView.getId()) {
				case R.id.tcvReferAdd:
					layout.beginEdit(layout.remarkView);
					break;
				case R.id.tcvBrand:
					layout.beginEdit(layout.nameView);
					// post queues each task on the UI thread, so it runs after beginEdit has
					// switched fields.
					layout.nameView.post(layout.hideListTask);
					break;
				case R.id.tcvName:
					layout.beginEdit(layout.priceView);
					layout.priceView.post(layout.showListTask);
					break;
				case R.id.tcvPrice:
					layout.beginEdit(layout.quantityView);
					layout.quantityView.post(layout.scrollTopTask);
					break;
				case R.id.tcvQuantity:
					layout.beginEdit(layout.remarkView);
					layout.remarkView.post(layout.dismissTask);
					break;
				case R.id.tcvRemark:
					layout.beginEdit(layout.addressView);
					layout.addressView.post(layout.resetTask);
					break;
				default:
					break;
				}
			}
		} else {
			return true;
		}
		// After valid input the method returns false, so the framework may still apply its default
		// handling for the action.
		return false;
	}
	
}
