package com.cyrodex.idaishu.widget;

import android.view.View;

class TextClearTViewTextClickListener implements View.OnClickListener {
	final TextClearTView view;
	private final View.OnClickListener listener;

	TextClearTViewTextClickListener(TextClearTView view, View.OnClickListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// A click on the text is forwarded with the TextClearTView as the source.
		this.listener.onClick(this.view);
	}
}
