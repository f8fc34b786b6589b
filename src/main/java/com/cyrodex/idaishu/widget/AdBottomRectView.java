/*
 * Draws a coloured strip that marks the current one of maxCount equal slots across allWidth. The
 * setters only store values; rebuildStrip applies them by replacing the child with a new strip.
 * setBottomPosition slides that strip with a TranslateAnimation, so rebuildStrip has to run before
 * the first position change.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class AdBottomRectView extends FrameLayout {

	private Context context;

	/**
	 * Starts as the screen width in pixels.
	 */
	private int allWidth;

	private View strip;

	private int position = 0;

	private int maxCount = 1;

	private int margin = 0;

	private int color = Color.BLACK;

	private float alpht = 1.0f;

	private int duration = 250;

	public void setBottomPosition(int currentPosition) {
		if (position != currentPosition) {
			animateTo(currentPosition);
		}
	}

	public void rebuildStrip() {
		this.removeAllViews();
		strip = new View(context);
		// Each slot is allWidth / maxCount wide, less margin on both sides. With allWidth 1080,
		// maxCount 3 and margin 20, the strip is 320 pixels wide and starts 20 pixels in.
		int width = allWidth / maxCount - 2 * margin;
		LayoutParams params = new LayoutParams(width,
				LayoutParams.MATCH_PARENT);
		params.leftMargin = margin;
		params.gravity = Gravity.LEFT;
		strip.setBackgroundColor(color);
		strip.setAlpha(alpht);
		this.addView(strip, params);
	}

	private void animateTo(int position) {

		int width = allWidth / maxCount;

		// Offsets are whole slot widths. Going from position 0 to 2 with allWidth 1080 and
		// maxCount 3 translates from 0 to 720 pixels.
		int from = this.position * width;
		int to = width * position;

		TranslateAnimation animation = new TranslateAnimation(from, to, 0f, 0f);
		// fillAfter holds the strip at its end offset, and the next animation starts from the
		// stored position, so moves do not add up.
		animation.setFillAfter(true);
		animation.setDuration(duration);

		strip.startAnimation(animation);

		this.position = position;

	}

	public AdBottomRectView(Context context) {
		super(context);
		this.context = context;

		allWidth = getResources().getDisplayMetrics().widthPixels;

	}

	public AdBottomRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		allWidth = getResources().getDisplayMetrics().widthPixels;
	}

	public void setBottomMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setBottomRectMargin(int margin) {
		this.margin = margin;
	}

	public void setBottomColor(int color) {
		this.color = color;
	}

	public void setBottomAlpht(float alpht) {
		this.alpht = alpht;
	}

	public void setBottomAllWidth(int allWidth) {
		this.allWidth = allWidth;
	}

	public void setBottomDuration(int duration) {
		this.duration = duration;
	}

	public void setParams(int maxCount, int margin, int color, float alpht,
			int allWidth, int duration) {
		this.maxCount = maxCount;
		this.margin = margin;
		this.color = color;
		this.alpht = alpht;
		this.allWidth = allWidth;
		this.duration = duration;
	}

}
