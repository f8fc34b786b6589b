/*
 * Reacts to each edit of the fragment's search text: non-empty text starts a brand search, and
 * empty text hides the result list. It also shows the clear button once the input holds text; this
 * class never hides that button again.
 */
package com.cyrodex.idaishu.activity.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FragmentSearchWatcher implements TextWatcher {
	final ShopAddrFragment fragment;

	FragmentSearchWatcher(ShopAddrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// s + "" turns the CharSequence into a String for the search.
			ShopAddrFragment.callSearchBrands(fragment, s + "");
		} else {
			fragment.searchListView.setVisibility(View.GONE);
		}
		if (fragment.searchInput.getText().toString().length() > 0
				&& fragment.clearButton.getVisibility() == View.GONE) {
			fragment.clearButton.setVisibility(View.VISIBLE);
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
