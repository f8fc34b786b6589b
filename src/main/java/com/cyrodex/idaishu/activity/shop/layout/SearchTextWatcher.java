/*
 * Watches the keyword box of RecommShopBrandLayout. Each change flags the shop list for a reset
 * and then either starts a brand lookup or, when the box is empty, hides the suggestion list. It
 * also shows the clear button once text appears.
 */
package com.cyrodex.idaishu.activity.shop.layout;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final RecommShopBrandLayout layout;

    SearchTextWatcher(RecommShopBrandLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
                              int count) {
        // Set on every change, including clearing, so the next shop load starts at offset 0.
        layout.resetList = true;
        if (text.length() > 0) {
            // Concatenation turns the CharSequence into a String for startSearch.
            layout.startSearch("" + text);
        } else {
            layout.searchList.setVisibility(View.GONE);
        }

        // Only ever shows the button; hiding it is left to the clear click.
        if (layout.searchInput.getText().toString().length() > 0
                && layout.clearButton.getVisibility() == View.GONE) {
            layout.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}
