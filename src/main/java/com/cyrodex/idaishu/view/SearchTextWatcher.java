/*
 * Runs brand search from a text field for an InputProdouctLayout; only onTextChanged acts, and
 * only while the layout's brandView is checked.
 */
package com.cyrodex.idaishu.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final InputProdouctLayout layout;

    SearchTextWatcher(InputProdouctLayout layout){
        this.layout = layout;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With brandView unchecked, typing neither searches nor changes the list.
        if (layout.brandView.isChecked()) {
            if (s.length() > 0) {
                // Concatenating with an empty string turns the CharSequence into a String; empty
                // text hides the list instead of searching.
                layout.search("" + s);
            } else {
                layout.searchList.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

}
