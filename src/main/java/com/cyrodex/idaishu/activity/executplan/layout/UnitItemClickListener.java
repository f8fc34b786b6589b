/*
 * Handles a currency choice in the unit popup: it converts the typed price into the new unit,
 * recomputes the reference-price hint, updates the unit label and closes the popup.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import android.view.View;
import android.widget.AdapterView;

import com.cyrodex.idaishu.activity.executplan.helper.RateConverter;
import com.cyrodex.idaishu.utils.ValidateUtils;

class UnitItemClickListener implements AdapterView.OnItemClickListener {
	final ExePlanEditLayout activity;

	UnitItemClickListener(ExePlanEditLayout activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The watcher is detached while the converted text is written, so priceInput and
		// exchangeRate keep the user's own entry and its rate. Each later switch converts from
		// that entry, not from the previous result.
		activity.priceEdit.removeTextChangedListener(activity.priceWatcher);
		// Only a decimal price is converted; a refused one (e.g. "35万") stays as typed.
		if (ValidateUtils.isDecimal(activity.priceInput.toString())) {

			String ori = activity.priceInput.toString();
			String to = RateConverter.convertAmount(ori,
					activity.exchangeRate,
					activity.unitDialog.selectRate(position).getMf());

			activity.priceEdit.setText(to);
			activity.priceEdit.setSelection(to.length());
		}

		// The hint is the reference price divided by the new rate, with a non-decimal reference
		// counted as 0. productUserExe takes precedence over account.
		if (activity.productUserExe != null) {
			String price = activity.productUserExe.getProductUser()
					.getUppriceref();
			if (!ValidateUtils.isDecimal(price)) {
				price = "0";
			}
			String numStr = RateConverter.divideByRate(price, activity.unitDialog.selectRate(position).getMf());

			activity.priceEdit.setHint(numStr);
		}else if (activity.account != null) {
			String price = activity.account
					.getUppriceref();
			if (!ValidateUtils.isDecimal(price)) {
				price = "0";
			}
			String numStr = RateConverter.divideByRate(price, activity.unitDialog.selectRate(position).getMf());

			activity.priceEdit.setHint(numStr);
		}

		activity.priceUnitText.setText(activity.unitDialog.selectRate(position)
				.getMcode() + "");
		activity.unitDialog.dismiss();
		activity.priceEdit.addTextChangedListener(activity.priceWatcher);
	}
}
