/*
 * Compound view that uses a checkbox as its label, plus a clear button. hasText records whether
 * the label came from setText, so getText returns an empty string after clear or setTextResId,
 * even while the checkbox shows resource text. editMid stops setText from showing the clear
 * button.
 */
package com.cyrodex.idaishu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cyrodex.idaishu.R;

/**
 * 1，文字样式背景可以更改。 2,带有清除键
 */
public class TextClearView extends RelativeLayout {

	private ImageButton clearButton;
	CheckBox checkBox;
	private boolean editMid;
	/**
	 * Becomes true only when setText receives non-blank text; clear and setTextResId reset it.
	 */
	private boolean hasText = false;

	public TextClearView(Context context) {
		super(context);
		initView();
	}

	public TextClearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		applyAttributes(context, attrs);
	}

	public TextClearView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		applyAttributes(context, attrs);
	}

	@SuppressLint("Recycle")
	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.TextClearView);
		String text = array.getString(0);
		int res = array.getResourceId(1, 0);
		// Uses the same attribute indexes as TextClearTView (0 for text, 1 for background),
		// applied to the checkbox.
		checkBox.setBackgroundResource(res);
		if (text != null) {
			checkBox.setText(text);
		}
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_text_clear,
				this, true);
		checkBox = (CheckBox) findViewById(R.id.btnText);
		clearButton = (ImageButton) findViewById(R.id.btnClear);
		clearButton.setOnClickListener(new TextClearViewClearListener(this));
	}

	public boolean isEditMid() {
		return editMid;
	}

	public void setEditMid(boolean editMid) {
		this.editMid = editMid;
	}

	public void setOnClickClear(final OnClickListener listener) {
		clearButton.setOnClickListener(new TextClearViewClearWrapper(this, listener));
	}

	public final void clear() {
		hasText = false;
		checkBox.setText("");
		clearButton.setVisibility(View.GONE);
	}

	public void setOnClicener(final OnClickListener listener) {
		checkBox.setOnClickListener(new TextClearViewTextClickListener(this,listener));
	}

	public void setTextResId(int textId) {
		hasText = false;
		checkBox.setText(textId);
		// Switching to resource text also unchecks the box and hides the clear button.
		checkBox.setChecked(false);
		clearButton.setVisibility(View.GONE);
	}

	public void setText(String t) {
		// Whitespace-only input changes nothing, including hasText; for example, setText("  ")
		// after clear still leaves getText returning "".
		final String text = t.trim();
		if (!text.equals("")) {
			hasText = true;
			checkBox.setText(t);
			// In edit-mid mode the clear button keeps whatever visibility it had.
			if (!editMid)
				clearButton.setVisibility(View.VISIBLE);
		}
	}

	public String getText() {
		// After setTextResId the checkbox may show a label, yet this returns "".
		if (!hasText)
			return "";
		else
			return checkBox.getText().toString();
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}

	public void uncheck() {
		checkBox.setChecked(false);
	}
	
	public void check() {
		checkBox.setChecked(true);
	}

}
