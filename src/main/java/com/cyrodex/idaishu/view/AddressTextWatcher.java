/*
 * Watches an address field's text for the AddreEditLayout it was built with, showing that layout's
 * clear button while the text is non-empty and hiding it when the text is empty.
 */
package com.cyrodex.idaishu.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AddressTextWatcher implements TextWatcher {

    final AddreEditLayout layout;

    AddressTextWatcher(AddreEditLayout layout){
        this.layout = layout;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only sets hasValue to true; clearing the text hides the button but leaves hasValue as it
        // was.
        if (s.toString().length() > 0) {
            layout.hasValue = true;
            layout.clearButton.setVisibility(View.VISIBLE);
        } else {
            layout.clearButton.setVisibility(View.GONE);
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
