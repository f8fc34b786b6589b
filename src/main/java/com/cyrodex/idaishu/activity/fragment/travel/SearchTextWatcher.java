/*
 * Shows the clear button while the search box holds any text. When the box is empty the button is
 * hidden but keeps its layout space.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final InTravelSearchFragment fragment;

    SearchTextWatcher(InTravelSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, so the button also follows text set from code, not only typing.
        fragment.clearButton.setVisibility(fragment.keywordInput.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
