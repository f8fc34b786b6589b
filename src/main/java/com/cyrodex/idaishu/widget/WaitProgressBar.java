/*
 * Indeterminate bar that sweeps a segment a quarter of the screen wide from left to right. show
 * starts a thread that moves offset; hide stops that loop, resets offset and hides the view.
 */
package com.cyrodex.idaishu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.utils.ScreenUtils;

/**
 * 动力条控件。 这个核心原理是用一个偏移量offset，来控制位置。 逻辑：
 * offset的值超过屏幕宽度时，就重置offset。
 */
public class WaitProgressBar extends View {

	private Paint paint = new Paint();

	int offset = 0;

	private int segmentWidth;

	private Rect rect = new Rect();
	boolean running = true;

	private int color;

	int width;

	public WaitProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		color = context.getResources().getColor(R.color.style_color);
		paint.setColor(color);
		width = ScreenUtils.getScreenWidth(context);
		// A shift right by 2 is a quarter; for example, a 1080 px screen gives a 270 px segment.
		segmentWidth = width >> 2;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// width is the screen width, and offset wraps only after passing it, so near the end the
		// segment runs past the right edge and is clipped.
		rect.set(offset, 0, offset + segmentWidth, getHeight());
		canvas.drawRect(rect, paint);
	}

	public void hide() {
		running = false;
		offset = 0;
		this.setVisibility(View.GONE);
	}

	/**
	 * Each call starts a new thread, so calling show twice runs two loops that move the same
	 * offset.
	 */
	public void show() {
		running = true;
		Thread k = new ScrollThread(this);
		k.start();
	}
}
