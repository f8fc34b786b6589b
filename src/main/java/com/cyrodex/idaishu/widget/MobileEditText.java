/*
 * A phone-number field that adds a formatting text watcher and a 15-character limit at
 * construction, and returns the number as digits only.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MobileEditText extends EditText {

	TextWatcher watcher = new PhoneNumberFormatWatcher(this);

	public String getMobile() {
		// Every non-digit is removed, so separators in the text are dropped: "555 123 4567" gives
		// "5551234567".
		return getText().toString().replaceAll("[^0-9]", "").trim();
	}

	private void setupInput() {
		addTextChangedListener(watcher);

		// The limit counts every character in the field, separators included.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
	}

	public MobileEditText(Context context) {
		super(context);
		setupInput();
	}

	public MobileEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupInput();
	}

}
