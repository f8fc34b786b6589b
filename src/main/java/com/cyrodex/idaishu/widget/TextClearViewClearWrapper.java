package com.cyrodex.idaishu.widget;

import android.view.View;

class TextClearViewClearWrapper implements View.OnClickListener {
	final TextClearView view;
	private final View.OnClickListener listener;

	TextClearViewClearWrapper(TextClearView view, View.OnClickListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The caller's listener gets the TextClearView as the source and runs before the text is
		// cleared.
		this.listener.onClick(this.view);
		this.view.clear();
	}
}
