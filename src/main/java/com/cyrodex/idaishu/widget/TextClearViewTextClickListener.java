package com.cyrodex.idaishu.widget;

import android.view.View;

class TextClearViewTextClickListener implements View.OnClickListener {
	final TextClearView view;
	private final View.OnClickListener listener;

	TextClearViewTextClickListener(TextClearView view, View.OnClickListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// A click on the text is forwarded with the TextClearView as the source.
		this.listener.onClick(this.view);
	}
}
