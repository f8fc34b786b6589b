package com.cyrodex.idaishu.activity.executplan.layout;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {
	final ExePlanEditLayout activity;

	PriceTextWatcher(ExePlanEditLayout activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the typed price and the rate selected at this moment; UnitItemClickListener
		// converts from them when the unit changes.
		activity.priceInput.setLength(0);
		activity.priceInput.append(s);
		// Without rates (not downloaded) there is no rate to keep; saveAccount then stores the text.
		if (activity.unitDialog.hasRates()) {
			activity.exchangeRate = activity.unitDialog.getSelectedRate().getMf();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
