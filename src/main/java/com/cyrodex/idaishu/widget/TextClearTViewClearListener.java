package com.cyrodex.idaishu.widget;

import android.view.View;

class TextClearTViewClearListener implements View.OnClickListener {
	final TextClearTView view;

	TextClearTViewClearListener(TextClearTView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// A click on the clear button empties the TextClearTView.
		this.view.clear();
	}
}
