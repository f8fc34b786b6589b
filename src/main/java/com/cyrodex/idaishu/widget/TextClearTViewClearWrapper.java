package com.cyrodex.idaishu.widget;

import android.view.View;

class TextClearTViewClearWrapper implements View.OnClickListener {
	final TextClearTView view;
	private final View.OnClickListener listener;

	TextClearTViewClearWrapper(TextClearTView view, View.OnClickListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The caller's listener gets the TextClearTView as the source and runs before the text is
		// cleared.
		this.listener.onClick(this.view);
		this.view.clear();
	}
}
