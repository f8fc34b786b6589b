package com.cyrodex.idaishu.activity.addre;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Each change that leaves text in the box starts a new search, which aborts the previous one.
 * Clearing the box only hides the search list and leaves its old rows in the adapter.
 */
class SearchTextWatcher implements TextWatcher {
    final AddreSelectActivity activity;

    SearchTextWatcher(AddreSelectActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.searchRegions("" + s);
        } else {
            activity.searchList.setVisibility(View.GONE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
