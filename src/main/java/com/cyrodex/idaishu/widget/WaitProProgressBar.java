/*
 * Bar that fills from the left in the style colour. startProgress resets progress and starts a
 * thread that raises it; stopProgress clears running, which ends that loop, and starts a further
 * thread.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cyrodex.idaishu.R;

public class WaitProProgressBar extends View {
	private Paint paint = new Paint();
	// 标志线程是否在运行
	boolean running = true;
	// 表示现在的进度
	int progress;
	// 最大进度
	int maxProgress = 1000;
	Handler handler = new Handler();
	// 用于矩形区域
	private Rect rect = new Rect();

	public WaitProProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(context.getResources().getColor(R.color.style_color));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Multiplying before dividing keeps integer precision; for example, a 400 px view at
		// progress 500 fills 200 px.
		rect.set(0, 0, getWidth() * progress / maxProgress, getHeight());
		canvas.drawRect(rect, paint);
	}

	/**
	 * 停止滚动条
	 */
	public void stopProgress() {
		running = false;
		Thread k = new StopProgressThread(this);
		k.start();
	}

	public void startProgress() {
		running = true;
		progress = 0;
		Thread k = new ProgressThread(this);
		k.start();
	}
}
