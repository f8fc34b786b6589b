/*
 * Draws its image clipped to the largest circle centred in the view, then strokes a ring on top
 * when the border width is above zero. The three-argument constructor reads border width and
 * colour from XML. init then copies both into borderPaint, so it must run after they are set. The
 * setters update the paint and redraw only when the value changes.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyrodex.idaishu.R;

/**
 * An ImageView drawn inside a circle, with an optional ring around it (attributes border_width
 * and border_color).
 */
public class CircleImageView extends ImageView {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();
	private int borderWidth;
	/**
	 * Black is the colour used when no attribute sets one; borderWidth stays 0, which draws no
	 * ring.
	 */
	private int borderColor = Color.BLACK;

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		a.recycle();
		// Runs after the attributes are read, so the paint gets the XML values rather than the
		// defaults.
		init();
	}

	private void init() {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
	}

	public void setBorderColor(int borderColor) {
		// An unchanged value returns early, skipping a needless invalidate.
		if (this.borderColor == borderColor)
			return;
		this.borderColor = borderColor;
		borderPaint.setColor(borderColor);
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		if (this.borderWidth == borderWidth)
			return;
		this.borderWidth = borderWidth;
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The circle fits the shorter side: a 100×80 view gives cx 50, cy 40 and radius 40.
		float radius = Math.min(cx, cy);
		clipPath.reset();
		clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
		// save and restore keep the clip to the image, so the ring drawn afterwards is not
		// clipped.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		// The stroke is centred on its path, so shrinking the radius by half the width keeps the
		// whole ring inside the circle: width 4 and radius 40 draw at 38, covering 36 to 40.
		if (borderWidth > 0)
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
	}
}
