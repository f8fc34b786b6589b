/*
 * Compound view that pairs a text label with a clear button, inflated from a layout. The
 * constructors that take attributes also read the label's text and background from XML. Setting
 * non-blank text shows the clear button unless noClose is set, and clearing or setting text by
 * resource hides it again. Callers can wrap the clear click with their own listener and attach a
 * click listener to the label.
 */
package com.cyrodex.idaishu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

/**
 * 1，文字样式背景可以更改。 2,带有清除键
 */
public class TextClearTView extends RelativeLayout {

	private ImageButton clearButton;
	private TextView textView;
	private boolean noClose;

	public TextClearTView(Context context) {
		super(context);
		initView();
	}

	public TextClearTView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		applyAttributes(context, attrs);
	}

	public TextClearTView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		applyAttributes(context, attrs);
	}

	@SuppressLint("Recycle")
	private void applyAttributes(Context context, AttributeSet attrs) {
		// Index 0 is read as the label text and index 1 as its background; with no background
		// given, the resource is 0, which removes the background.
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.TextClearView);
		String text = array.getString(0);
		int res = array.getResourceId(1, 0);
		textView.setBackgroundResource(res);
		if (text != null) {
			textView.setText(text);
		}
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_t_text_clear,
				this, true);
		textView = (TextView) findViewById(R.id.btnText);
		clearButton = (ImageButton) findViewById(R.id.btnClear);
		// The default clear action; setOnClickClear replaces it.
		clearButton.setOnClickListener(new TextClearTViewClearListener(this));
	}

	public TextPaint getPaint() {
		return textView.getPaint();
	}

	public boolean isNoClose() {
		return noClose;
	}

	/**
	 * Setting false does not bring the button back; it only lets later setText calls show it.
	 */
	public void setNoClose(boolean noClose) {
		this.noClose = noClose;
		if (noClose)
			clearButton.setVisibility(View.GONE);
	}

	public void setOnClickClear(final OnClickListener listener) {
		clearButton.setOnClickListener(new TextClearTViewClearWrapper(this, listener));
	}

	final void clear() {
		textView.setText("");
		clearButton.setVisibility(View.GONE);
	}

	public void setOnClicener(final OnClickListener listener) {
		textView.setOnClickListener(new TextClearTViewTextClickListener(this, listener));
	}

	/**
	 * Text set from a resource always hides the clear button, even when noClose is false.
	 */
	public void setTextResId(int textId) {
		textView.setText(textId);
		clearButton.setVisibility(View.GONE);
	}

	public void setText(String t) {
		// Blank or whitespace-only input is ignored and the old text stays, while other input is
		// shown untrimmed; a null argument throws.
		final String text = t.trim();
		if (!text.equals("")) {
			textView.setText(t);
			if (!noClose)
				clearButton.setVisibility(View.VISIBLE);
		}
	}

	public String getText() {
		return textView.getText().toString();
	}

}
