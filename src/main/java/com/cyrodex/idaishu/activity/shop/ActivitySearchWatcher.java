/*
 * Reacts to each edit of the search text: non-empty text starts a brand search, and empty text
 * hides the result list. It also shows the clear button once the input holds text; this class
 * never hides that button again.
 */
package com.cyrodex.idaishu.activity.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ActivitySearchWatcher implements TextWatcher {
	final ShopAddrActivity activity;

	ActivitySearchWatcher(ShopAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// s + "" turns the CharSequence into a String for the search.
			ShopAddrActivity.callSearchBrands(activity, s + "");
		} else {
			activity.searchListView.setVisibility(View.GONE);
		}
		if (activity.searchInput.getText().toString().length() > 0
				&& activity.clearButton.getVisibility() == View.GONE) {
			activity.clearButton.setVisibility(View.VISIBLE);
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
