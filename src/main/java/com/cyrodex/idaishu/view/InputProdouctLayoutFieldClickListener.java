/*
 * Starts editing whichever product field was tapped. Brand, name, price and quantity are checked;
 * remark and address get their dashed frames. The search input is then cleared.
 */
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
		// Taps during the title animation are ignored completely, including the search reset.
		if (!layout.titleAnimated) {
			switch (v.getId()) {
			case R.id.tcvBrand:
				layout.beginEdit(v);
				layout.brandView.check();
				break;
			case R.id.tcvName:
				layout.beginEdit(v);
				layout.nameView.check();
				break;
			case R.id.tcvPrice:
				layout.beginEdit(v);
				layout.priceView.check();
				break;
			case R.id.tcvQuantity:
				layout.beginEdit(v);
				layout.quantityView.check();
				break;
			case R.id.tcvRemark:
				layout.beginEdit(v);
				// Remark and address get their dashed frame; the other four fields are checked.
				layout.remarkView.setGrayDashFrame();
				break;
			case R.id.tcvReferAdd:
				layout.beginEdit(v);
				layout.addressView.setDashedFrame();
				break;
			default:
				break;
			}
			// Runs for any clicked id, even one no case matches, as long as no title animation is
			// running.
			layout.searchInput.setText("");
		}
	}
	
}
