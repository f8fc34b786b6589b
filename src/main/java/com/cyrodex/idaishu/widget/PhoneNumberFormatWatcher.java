/*
 * Reformats a phone number as it is typed: strips every non-digit, groups the digits as 3, 4 and
 * the rest with two spaces between groups, and puts the cursor at the end.
 */
package com.cyrodex.idaishu.widget;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneNumberFormatWatcher implements TextWatcher {
	final MobileEditText editText;

	PhoneNumberFormatWatcher(MobileEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String phone = s.toString().replaceAll("[^0-9]", "");
		// 添加了数字过滤
		StringBuffer buffer = new StringBuffer(phone);
		try {
			int length = buffer.length();
			if (length > 3)
				buffer.insert(3, "  ");
			// Index 9 is 3 digits, plus 2 spaces, plus 4 digits; for example, 12345678901 becomes
			// "123  45678901" and then "123  4567  8901".
			if (length > 7)
				buffer.insert(9, "  ");
		} catch (Exception e) {
		}
		// The watcher is detached while the text is rewritten, because setText would otherwise
		// call it again and recurse.
		this.editText.removeTextChangedListener(this.editText.watcher);
		this.editText.setText(buffer.toString());
		this.editText.setSelection(buffer.length());
		this.editText.addTextChangedListener(this.editText.watcher);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
