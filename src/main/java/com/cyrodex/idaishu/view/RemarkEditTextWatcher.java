/*
 * Shows the remark clear button while the text is non-empty and hides it once the text is empty.
 * Only onTextChanged does any work.
 */
package com.cyrodex.idaishu.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RemarkEditTextWatcher implements TextWatcher {

	final RemarkEditLayout layout;
	
	RemarkEditTextWatcher(RemarkEditLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().length() > 0) {
			// hasText is only ever set to true here. Emptying the text hides the button but leaves
			// hasText as it was.
			layout.hasText = true;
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
	public void afterTextChanged(Editable s) {
	}
	
}
