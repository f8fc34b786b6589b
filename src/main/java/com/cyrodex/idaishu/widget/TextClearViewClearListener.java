package com.cyrodex.idaishu.widget;

import android.view.View;

class TextClearViewClearListener implements View.OnClickListener {
	final TextClearView view;

	TextClearViewClearListener(TextClearView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// A click on the clear button empties the TextClearView.
		this.view.clear();
	}
}
