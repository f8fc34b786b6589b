/*
 * Keeps a fixed prefix in front of whatever is typed into the view's edit text, shows the clear
 * button only while there is text, and marks the view as changed once any text appears.
 */
package com.cyrodex.idaishu.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PrefixTextWatcher implements TextWatcher {
	final CommonTextView view;
	int offset;
	StringBuilder buffer;

	PrefixTextWatcher(CommonTextView view) {
		this.view = view;
		buffer = new StringBuilder();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			this.view.textChanged = true;
			this.view.clearButton.setVisibility(View.VISIBLE);
		} else
			this.view.clearButton.setVisibility(View.GONE);

		// A length of 1 means the first character was just typed, so the cursor must also move
		// past the prefix that is about to be added.
		offset = 0;
		if (s.length() == 1)
			offset = this.view.tagPrefix.length();

		buffer.setLength(0);
		// Every match of the tagValue pattern is removed before tagPrefix is put back in front; if
		// nothing is left, the field is emptied.
		buffer.append(s.toString().replaceAll(this.view.tagValue, ""));

		// Detached during the rewrite so that setText does not re-enter this method.
		this.view.editText.removeTextChangedListener(this);

		if (buffer.toString().length() > 0) {
			this.view.editText.setText(this.view.tagPrefix
					+ buffer.toString());
			int index = start + count + offset;
			// The cursor is capped at the text length; for example, with a 2-character prefix and
			// a first character typed at start 0 with count 1, index is 3, which equals the new
			// length.
			this.view.editText.setSelection(index  > this.view.editText.getText()
					.toString().length() ? this.view.editText.getText()
					.toString().length() : index);
		} else {
			this.view.editText.setText("");
			this.view.editText.setSelection(0);
		}

		this.view.editText.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
