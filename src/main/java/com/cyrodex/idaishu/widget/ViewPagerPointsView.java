/*
 * Row of page indicator dots, configured through chained setters and created by build.
 * setPageCount must come before build, because build fills the array it allocates; size, margin
 * and images are read only when build runs. setCurrectPoint then swaps the images so that only the
 * dot at the given index shows the selected image.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ViewPagerPointsView extends LinearLayout {
	private int pageCount;
	private ImageView points[];
	private int selectedRes;
	private int unselectedRes;
	/**
	 * Sizes and margins are raw pixels passed straight into LayoutParams.
	 */
	private int pointSize = 12;
	private int pointMargin = 4;

	public ViewPagerPointsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerPointsView(Context context) {
		super(context);
	}

	public ViewPagerPointsView build() {
		removeAllViews();
		setOrientation(HORIZONTAL);
		ImageView point;

		// One params object is shared by every dot, so each dot takes pointSize plus two margins;
		// for example, 12 + 4 + 4 = 20 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				pointSize, pointSize);
		params.leftMargin = pointMargin;
		params.rightMargin = pointMargin;
		for (int i = 0; i < pageCount; i++) {
			point = new ImageView(getContext());
			point.setLayoutParams(params);
			point.setImageResource(unselectedRes);
			points[i] = point;
			addView(point);
		}
		return this;
	}

	public ViewPagerPointsView setPageCount(int count) {
		this.pageCount = count;
		// A new array starts with null entries, so build must run again before setCurrectPoint is
		// called.
		points = new ImageView[count];
		return this;
	}

	public ViewPagerPointsView setSelectedRes(int selectedRes) {
		this.selectedRes = selectedRes;
		return this;
	}

	public ViewPagerPointsView setUnselectedRes(int unselectedRes) {
		this.unselectedRes = unselectedRes;
		return this;
	}

	public ViewPagerPointsView setPointMargin(int margin) {
		pointMargin = margin;
		return this;
	}

	public ViewPagerPointsView setPointSize(int size) {
		pointSize = size;
		return this;
	}

	public void setCurrectPoint(int index) {
		// An index out of range leaves every dot unselected.
		for (int i = 0; i < points.length; i++) {
			if (index == i)
				points[i].setImageResource(selectedRes);
			else
				points[i].setImageResource(unselectedRes);
		}
	}
}
