package com.cyrodex.idaishu.view;

import android.view.View;

import com.cyrodex.idaishu.R;

class InputProdouctLayoutFieldClickListener implements View.OnClickListener {

	final InputProdouctLayout layout;
	
	InputProdouctLayoutFieldClickListener(InputProdouctLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are ignored while the title animation is running, so no field can start editing
		// mid-animation.
		if (!layout.titleAnimated) {
			switch (v.getId()) {
			case R.id.tcvBrand:
				layout.beginEdit(v);
				layout.brandView.activateWithTitle(R.string.brand);
				break;
			case R.id.tcvName:
				layout.beginEdit(v);
				layout.nameView.activateWithTitle(R.string.name);
				break;
			case R.id.tcvPrice:
				layout.beginEdit(v);
				layout.priceView.activateWithTitle(R.string.price);
				break;
			case R.id.tcvQuantity:
				layout.beginEdit(v);
				layout.quantityView.activateWithTitle(R.string.quantity);
				break;
			case R.id.tcvRemark:
				layout.beginEdit(v);
				// Remark and address activate without a title, unlike the other four fields.
				layout.remarkView.activate();
				break;
			case R.id.tcvReferAdd:
				layout.beginEdit(v);
				layout.addressView.activate();
				break;
			default:
				break;
			}
			// The search text is cleared on every accepted click, including ids not listed above.
			layout.searchInput.setText("");
		}
	}
	
}
